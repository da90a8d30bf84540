/*
 * Holds the player's running totals (score, tries, hints used, unlocked words) and a hint flag,
 * and saves them with Java serialization to one fixed file on external storage. saveAppData wraps
 * WordLandApplication.stats in a one-element Vector and hands it to saveFile. loadAppData reads
 * that Vector back through getFileContents and puts element 0 in its place. Any read failure gives
 * null, which leaves the current stats unchanged; a write failure only prints a stack trace.
 */
package com.obrilio.wordland.android.model;

import android.os.Environment;

import com.obrilio.wordland.android.WordLandApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.Vector;

public class Stats implements Serializable {

    public long    score;
    public int     tryCount;
    public int     hintCount;
    public int     unlockedWordCount;
    /**
     * The initializer runs only for newly constructed objects; a Stats read from the file takes
     * whatever value was stored.
     */
    public boolean canUseHint = true;


    /******************************************************************************************/
    /*                                  Static Functions                                      */
    /******************************************************************************************/

    // For loading stats data from file
    public static void loadAppData() {
        // Null means the file was missing, unreadable or rejected; the in-memory stats then stay
        // as they were.
        Vector<Stats> appdataVector = (Vector<Stats>) getFileContents();

        if (appdataVector != null) {
            WordLandApplication.stats = appdataVector.get(0);
            WordLandApplication.infoLog("WordLand", "Stats file loaded");
        }
        else {
            WordLandApplication.infoLog("WordLand", "Stats file null");
        }
    }

    // For saving stats data to file
    public static void saveAppData() {

        // A single-element Vector matches loadAppData, which reads index 0.
        Vector<Stats> appdataVector = new Vector<Stats>();
        appdataVector.add(WordLandApplication.stats);

        saveFile(appdataVector);
    }

    // Loads data from file, null if it can't be read
    public static Vector getFileContents() {
        Vector obj;

        try {
            File pathToExternalStorage = Environment.getExternalStorageDirectory();
            // Concatenation needs the directory constant to start with a slash, which gives
            // <external root>/FuzzyMobileGames/WordLand.
            File appDirectory = new File(pathToExternalStorage.getAbsolutePath() + FILE_STATSDATA_DIRECTORY);
            File file = new File(appDirectory, FILE_STATSDATA);
            FileInputStream fis  = new FileInputStream(file);
            try {
                // Allows only Vector, Stats and Object[]; Object[] is needed because Vector
                // serializes its backing array. Any other class throws InvalidClassException,
                // which the catch below turns into null.
                ObjectInputStream in = new ObjectInputStream(fis) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        String name = desc.getName();
                        if (!name.equals(Vector.class.getName())
                                && !name.equals(Stats.class.getName())
                                && !name.equals(Object[].class.getName())) {
                            throw new InvalidClassException(name, "Unexpected class in stats file");
                        }
                        return super.resolveClass(desc);
                    }

                    @Override
                    protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                        throw new InvalidClassException("Unexpected proxy class in stats file");
                    }
                };
                obj  = (Vector)in.readObject();
                in.close();
            } finally {
                fis.close();
            }
        }
        catch (Exception e) {
            obj = null;
        }

        return obj;
    }

    // Save file
    public static void saveFile(Vector obj) {
        try {
            File pathToExternalStorage = Environment.getExternalStorageDirectory();
            File appDirectory = new File(pathToExternalStorage.getAbsolutePath() + FILE_STATSDATA_DIRECTORY);
            // Creates the directory tree on the first save; a failure here shows up as an
            // exception when the stream opens.
            appDirectory.mkdirs();
            File file = new File(appDirectory, FILE_STATSDATA);
            // Opening truncates the existing file, so each save replaces the whole file.
            FileOutputStream fos = new FileOutputStream(file);
            try {
                ObjectOutputStream out = new ObjectOutputStream(fos);
                out.writeObject(obj);
                out.close();
            } finally {
                fos.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /******************************************************************************************/
    /*                                    IO Constants                                        */
    /******************************************************************************************/

    public static final String FILE_STATSDATA           = "FILE_STATDATA";
    public static final String FILE_STATSDATA_DIRECTORY = "/FuzzyMobileGames/WordLand";

}
