/*
 * Shows a full-screen background with a centred square logo while two jobs run side by side. The
 * game's shared asset manager loads fonts, sounds and textures one step per frame, while a
 * background thread builds the level, word and country data through the game object. The
 * constructor queues every asset, starts the data task and builds the stage, so all of this begins
 * before the first frame. Each render call advances loading, and once the manager and the task
 * both report done the screen switches to the menu screen and frees its own stage, textures and
 * executor. During loading the back key quits the app.
 */
package com.obrilio.wordland;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncResult;
import com.badlogic.gdx.utils.async.AsyncTask;

public class SplashScreen extends InputAdapter implements Screen{
	private Stage stage;
	private WordLandGame wordLandGame;
	private Texture splashTexture;
	private Texture logoTexture;
	private float width;
	private float height;
	private float logoWidth;
	/**
	 * Both flags gate the menu switch in render; isAnimationFinished starts true and nothing in
	 * this class changes it.
	 */
	private boolean updated = false;
	private boolean isAnimationFinished = true;
	/**
	 * Executor for the data-building task; 20 is the most tasks it will run at once, though only
	 * one is submitted here. It is disposed along with the screen.
	 */
	private AsyncExecutor asyncExecutor = new AsyncExecutor(20);
	/**
	 * Handle polled by render; isDone() turns true once call() has returned or thrown.
	 */
	private AsyncResult<Void> task;

	public SplashScreen(final WordLandGame wordLandGame){
		this.wordLandGame = wordLandGame;
		
		// The analytics hook is optional; with no listener set, the screen is simply not reported.
		if(wordLandGame.getGoogleAnalyticsListener() != null){
			wordLandGame.getGoogleAnalyticsListener().sendScreen("Splash Screen");
		}

		// Catching the back key stops the platform from closing the app by itself, so keyDown
		// decides what back does.
		Gdx.input.setCatchBackKey(true);
		// The screen itself is the only input processor, so keyDown is the only input handled; the
		// stage gets no touches here.
		Gdx.input.setInputProcessor(this);
		
		// Queueing has to happen before the first render, because manager.update() can report done
		// at once when nothing is queued.
		setupAssetManager();
		
		// Build the game data in the background while the assets load
		task = asyncExecutor.submit(new AsyncTask<Void>() {
			@Override
			public Void call () {
				// These run one after another on the executor's thread, not the render thread; if
				// one throws, the rest are skipped and the exception resurfaces at task.get() in
				// render.
				wordLandGame.constructLevels();
				wordLandGame.constructWords();
				wordLandGame.constructsContries();

				wordLandGame.constructsAllWords4();
				wordLandGame.constructsAllWords5();
				wordLandGame.constructsAllWords6();
				wordLandGame.constructsAllWords7();
				wordLandGame.constructsAllWords8();

				return null;
			}
		});
		
		stage = new Stage();
		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();
		// The logo is a square two thirds of the screen width: on a 1080×1920 screen logoWidth is
		// 720, and the position below places it at (180, 600), centred.
		logoWidth = width/1.5f;

		// These two textures are loaded directly rather than through the manager, so they can be
		// drawn at once; this screen's dispose frees them.
		splashTexture = new Texture(Gdx.files.internal("background.png"));
		splashTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		Image splashImage = new Image(splashTexture);
		// setFillParent stretches the image to the stage, and the explicit size matches the screen
		// in pixels.
		splashImage.setFillParent(true);
		stage.addActor(splashImage);
		splashImage.setSize(width, height);
		
		// true requests mipmaps, which the MipMapLinearLinear min filter needs to sample smoothly
		// when the logo is drawn smaller than its image.
		logoTexture = new Texture(Gdx.files.internal("logo.png"), true);
		logoTexture.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
		Image logoImage = new Image(logoTexture);
		stage.addActor(logoImage);
		logoImage.setSize(logoWidth, logoWidth);
		logoImage.setPosition(width/2.f - logoWidth/2.f, height/2.f - logoWidth/2.f);
	}

	@Override
	public void show() {

	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.act(Gdx.graphics.getDeltaTime());

		// Each update() call advances loading by one step and returns true only once everything
		// queued has loaded; the game data task must have finished too, and get() rethrows its
		// failure. The frame where both are done is not drawn.
		if (wordLandGame.manager.update() && task.isDone()) {
			task.get();
			updated = true;
			// The switch sits inside the done branch, so it runs on the first frame where loading
			// and the data task have both finished.
			if (isAnimationFinished && updated) {
				wordLandGame.setScreen(wordLandGame.getMenuScreen());
			    // Game.setScreen only hides this screen, so it frees its own stage, textures and
			    // executor here; the manager's assets stay loaded for the screens that follow.
			    dispose();
			    System.gc();
			}
		} else {
			stage.draw();
		}
	}

	@Override
	public void resize(int width, int height) {		
		// true centres the camera, so stage coordinates stay in the window's pixel space after a
		// resize.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void dispose() {
		try {
			stage.dispose();
			if (logoTexture != null)
				logoTexture.dispose();
			if (splashTexture != null)
				splashTexture.dispose();
			// Shutting the executor down ends its threads; the data task has already finished by
			// the time render calls this.
			asyncExecutor.dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		// Back exits the whole app instead of going to another screen; returning false leaves the
		// key unconsumed.
		if (keycode == Keys.BACK) {
			Gdx.app.exit();
		}
		return false;
	}

	/**
	 * Registers the font loaders and queues every asset. load() only queues, and files are read
	 * later as render calls manager.update().
	 */
	private void setupAssetManager() {
		try {
			FileHandleResolver resolver = new InternalFileHandleResolver();
			// The generator loader has to be registered so the .otf font loads below can obtain a
			// FreeType generator for their font file.
			wordLandGame.manager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
			// This loader is bound to the ".otf" suffix, so only asset names ending in .otf go
			// through FreeType. That is why the four font keys below end in .otf even though the
			// real file comes from fontFileName.
			wordLandGame.manager.setLoader(BitmapFont.class, ".otf", new FreetypeFontLoader(resolver));

			//fonts
			FreetypeFontLoader.FreeTypeFontLoaderParameter regularFontParams = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
			regularFontParams.fontFileName = "fonts/HelveticaNeue.otf";
			// Size scales with screen density: 2.0 gives 40 px and 1.5 gives 30, and the int cast
			// truncates, so 1.33 gives 26.6, which becomes 26.
			regularFontParams.fontParameters.size = (int) (20 * wordLandGame.density);
			regularFontParams.fontParameters.magFilter = Texture.TextureFilter.Linear;
			regularFontParams.fontParameters.minFilter = Texture.TextureFilter.Linear;
			// Only these characters, Turkish letters included, get glyphs in the generated font;
			// text outside this set has nothing to draw.
			regularFontParams.fontParameters.characters = ":_;,abcçdefgğhiıjklmnoöpqrsştuüvwxyzABCÇDEFGĞHIİJKLMNOÖPQRSŞTUÜVWXYZ0123456789.!'()>?:%&+-/";
			// The key given here, not the font file path, is what other screens must pass to
			// manager.get to fetch this font.
			wordLandGame.manager.load("helvetica.otf", BitmapFont.class, regularFontParams);

			// This has the same settings as the regular font except for the face file, and each
			// variant gets its own parameter object because the manager keeps it with the queued
			// asset.
			FreetypeFontLoader.FreeTypeFontLoaderParameter lightFontParams = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
			lightFontParams.fontFileName = "fonts/HelveticaNeue-Light.otf";
			lightFontParams.fontParameters.size = (int) (20 * wordLandGame.density);
			lightFontParams.fontParameters.magFilter = Texture.TextureFilter.Linear;
			lightFontParams.fontParameters.minFilter = Texture.TextureFilter.Linear;
			lightFontParams.fontParameters.characters = ":_;,abcçdefgğhiıjklmnoöpqrsştuüvwxyzABCÇDEFGĞHIİJKLMNOÖPQRSŞTUÜVWXYZ0123456789.!'()>?:%&+-/";
			wordLandGame.manager.load("helvetica-light.otf", BitmapFont.class, lightFontParams);

			FreetypeFontLoader.FreeTypeFontLoaderParameter boldFontParams = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
			boldFontParams.fontFileName = "fonts/HelveticaNeue-Bold.otf";
			boldFontParams.fontParameters.size = (int) (20 * wordLandGame.density);
			boldFontParams.fontParameters.magFilter = Texture.TextureFilter.Linear;
			boldFontParams.fontParameters.minFilter = Texture.TextureFilter.Linear;
			boldFontParams.fontParameters.characters = ":_;,abcçdefgğhiıjklmnoöpqrsştuüvwxyzABCÇDEFGĞHIİJKLMNOÖPQRSŞTUÜVWXYZ0123456789.!'()>?:%&+-/";
			wordLandGame.manager.load("helvetica-bold.otf", BitmapFont.class, boldFontParams);

			FreetypeFontLoader.FreeTypeFontLoaderParameter mediumFontParams = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
			mediumFontParams.fontFileName = "fonts/HelveticaNeue-Medium.otf";
			mediumFontParams.fontParameters.size = (int) (20 * wordLandGame.density);
			mediumFontParams.fontParameters.magFilter = Texture.TextureFilter.Linear;
			mediumFontParams.fontParameters.minFilter = Texture.TextureFilter.Linear;
			mediumFontParams.fontParameters.characters = ":_;,abcçdefgğhiıjklmnoöpqrsştuüvwxyzABCÇDEFGĞHIİJKLMNOÖPQRSŞTUÜVWXYZ0123456789.!'()>?:%&+-/";
			wordLandGame.manager.load("helvetica-medium.otf", BitmapFont.class, mediumFontParams);

			//texture parameters
			TextureLoader.TextureParameter textureParameter = new TextureLoader.TextureParameter();
			// The mipmapped parameter is for icons and buttons that may be drawn smaller than
			// their images.
			textureParameter.genMipMaps = true;
			textureParameter.minFilter = Texture.TextureFilter.MipMapLinearLinear;
			textureParameter.magFilter = Texture.TextureFilter.Linear;

			// No mipmaps, only linear filtering; used below for page backgrounds, input panels and
			// badges.
			TextureLoader.TextureParameter plainTextureParameter = new TextureLoader.TextureParameter();
			plainTextureParameter.genMipMaps = false;
			plainTextureParameter.minFilter = Texture.TextureFilter.Linear;
			plainTextureParameter.magFilter = Texture.TextureFilter.Linear;
			//sounds
			wordLandGame.manager.load("button3.wav", Sound.class);
			wordLandGame.manager.load("hint.wav", Sound.class);
			wordLandGame.manager.load("coin_sound2.wav", Sound.class);

			wordLandGame.manager.load("clock_sound3.mp3", Sound.class);
			wordLandGame.manager.load("right_letter_sound.mp3", Sound.class);
			wordLandGame.manager.load("wrong_letter_sound.mp3", Sound.class);
			wordLandGame.manager.load("not_find_word_sound.wav", Sound.class);
			wordLandGame.manager.load("level_up_sound.mp3", Sound.class);
			
			//Textures
			wordLandGame.manager.load("achievement_bg.png", Texture.class, textureParameter);
			wordLandGame.manager.load("achievement_pressed_bg.png", Texture.class, textureParameter);
			wordLandGame.manager.load("achievement_icon.png", Texture.class, textureParameter);

			wordLandGame.manager.load("leaderboards_bg.png", Texture.class, textureParameter);
			wordLandGame.manager.load("leaderboards_pressed_bg.png", Texture.class, textureParameter);
			wordLandGame.manager.load("leaderboards_icon.png", Texture.class, textureParameter);

			wordLandGame.manager.load("play_bg.png", Texture.class, textureParameter);
			wordLandGame.manager.load("play_pressed_bg.png", Texture.class, textureParameter);
			wordLandGame.manager.load("play_icon.png", Texture.class, textureParameter);

			wordLandGame.manager.load("settings_bg.png", Texture.class, textureParameter);
			wordLandGame.manager.load("settings_pressed_bg.png", Texture.class, textureParameter);
			wordLandGame.manager.load("settings_icon.png", Texture.class, textureParameter);

			wordLandGame.manager.load("input_bg.png", Texture.class, plainTextureParameter);
			wordLandGame.manager.load("category_bg.png", Texture.class, plainTextureParameter);
			wordLandGame.manager.load("rate.png", Texture.class, plainTextureParameter);
			wordLandGame.manager.load("badge1.png", Texture.class, plainTextureParameter);
			wordLandGame.manager.load("badge2.png", Texture.class, plainTextureParameter);
			wordLandGame.manager.load("badge3.png", Texture.class, plainTextureParameter);
			wordLandGame.manager.load("multiplexer.png", Texture.class, textureParameter);
			wordLandGame.manager.load("input_pressed_bg.png", Texture.class, plainTextureParameter);

			wordLandGame.manager.load("letter_bg.png", Texture.class, textureParameter);
			wordLandGame.manager.load("letter_right_place_bg.png", Texture.class, textureParameter);
			wordLandGame.manager.load("letter_wrong_bg.png", Texture.class, textureParameter);
			wordLandGame.manager.load("letter_wrong_place_bg.png", Texture.class, textureParameter);
			wordLandGame.manager.load("level_bg.png", Texture.class, textureParameter);
			wordLandGame.manager.load("time_bg.png", Texture.class, textureParameter);
			wordLandGame.manager.load("hint_icon.png", Texture.class, textureParameter);
			wordLandGame.manager.load("hint_pressed_icon.png", Texture.class, textureParameter);
			wordLandGame.manager.load("hint_disable_icon.png", Texture.class, textureParameter);
			wordLandGame.manager.load("typed_letter_bg.png", Texture.class, textureParameter);
			wordLandGame.manager.load("typed_letter_selected_bg.png", Texture.class, textureParameter);

			wordLandGame.manager.load("star.png", Texture.class, textureParameter);
			wordLandGame.manager.load("star_disable.png", Texture.class, textureParameter);

			wordLandGame.manager.load("close.png", Texture.class, textureParameter);
			wordLandGame.manager.load("next.png", Texture.class, textureParameter);
			wordLandGame.manager.load("help.png", Texture.class, textureParameter);
			wordLandGame.manager.load("help_pressed.png", Texture.class, textureParameter);
			wordLandGame.manager.load("games_quests_white.png", Texture.class, textureParameter);
			wordLandGame.manager.load("volume_off.png", Texture.class, textureParameter);
			wordLandGame.manager.load("volume_high.png", Texture.class, textureParameter);
			wordLandGame.manager.load("home.png", Texture.class, textureParameter);
			wordLandGame.manager.load("home_pressed.png", Texture.class, textureParameter);
			wordLandGame.manager.load("account.png", Texture.class, textureParameter);
			
			wordLandGame.manager.load("game_page_bg.png", Texture.class, plainTextureParameter);
			wordLandGame.manager.load("menu_page_bg.png", Texture.class, plainTextureParameter);

		} catch (Exception e) {
		}
	}
}
