/*
 * Builds scene2d UI styles out of solid-colour shapes drawn into pixmaps and uploaded as textures.
 * The style builders dispose their pixmaps once uploaded. The public pixmap helpers hand the
 * pixmap to the caller, who must dispose it. Textures made here are never disposed by this code,
 * so each call allocates new GPU memory that stays until the caller releases it.
 */
package com.obrilio.wordland;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.obrilio.wordland.utils.Utils;

public class WordLandStyles {
	/**
	 * Up and checked share the unselected colour, and down uses the selected colour. The density
	 * parameter is not used. Both pixmaps are disposed after the textures upload.
	 */
	public static TextButtonStyle getRectangleButtonStyle(WordLandGame game, Color unselectedColor, Color selectedColor, Color fontColor, int w, int h, float density){
		Pixmap pixmapPositiveButton = getRectanglePixmap(w, h, unselectedColor);
		Pixmap pixmapPositiveButtonSelected = getRectanglePixmap(w, h, selectedColor);
		
		TextButtonStyle stylePositiveButton = new TextButtonStyle();
    	// A separate texture is uploaded for up and for checked, even though both come from the
    	// same pixmap.
    	stylePositiveButton.up =  new TextureRegionDrawable(new TextureRegion(new Texture(pixmapPositiveButton)));
    	stylePositiveButton.checked =  new TextureRegionDrawable(new TextureRegion(new Texture(pixmapPositiveButton)));
    	stylePositiveButton.down =  new TextureRegionDrawable(new TextureRegion(new Texture(pixmapPositiveButtonSelected)));
    	stylePositiveButton.font = Utils.getHelveticaRegularFont(game);
    	stylePositiveButton.fontColor = fontColor;
    	
    	pixmapPositiveButton.dispose();
    	pixmapPositiveButtonSelected.dispose();
    	
    	return stylePositiveButton;
	}
	
	/**
	 * Built the same way as the regular rectangle style except the font comes from the bold
	 * helper; density is likewise not used.
	 */
	public static TextButtonStyle getRectangleBoldButtonStyle(WordLandGame game, Color unselectedColor, Color selectedColor, Color fontColor, int w, int h, float density){
		Pixmap pixmapPositiveButton = getRectanglePixmap(w, h, unselectedColor);
		Pixmap pixmapPositiveButtonSelected = getRectanglePixmap(w, h, selectedColor);
		
		TextButtonStyle stylePositiveButton = new TextButtonStyle();
    	stylePositiveButton.up =  new TextureRegionDrawable(new TextureRegion(new Texture(pixmapPositiveButton)));
    	stylePositiveButton.checked =  new TextureRegionDrawable(new TextureRegion(new Texture(pixmapPositiveButton)));
    	stylePositiveButton.down =  new TextureRegionDrawable(new TextureRegion(new Texture(pixmapPositiveButtonSelected)));
    	stylePositiveButton.font = Utils.getHelveticaBoldFont(game);
    	stylePositiveButton.fontColor = fontColor;
    	
    	pixmapPositiveButton.dispose();
    	pixmapPositiveButtonSelected.dispose();
    	
    	return stylePositiveButton;
	}
	
	/**
	 * RGBA8888 keeps the colour's alpha in the pixels, so translucent colours stay translucent
	 * when drawn.
	 */
	public static Pixmap getRectanglePixmap(int w, int h, Color color){
		Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fill();
		
		return pixmap;
	}
	
	/**
	 * Blending is off so the colour, alpha included, is written as is instead of mixed with the
	 * blank pixmap. The circle uses only w: for w=64 it is centred at (32,32) with radius 32, so
	 * when h is larger than w the rows below stay transparent.
	 */
	public static Pixmap getCirclePixmap(int w, int h, Color color){
		Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        pixmap.setBlending(Pixmap.Blending.None);
        pixmap.setColor(color);
        pixmap.fillCircle(w / 2, w / 2, w / 2);
		
		return pixmap;
	}
    
    /**
     * Float sizes are cut to ints. The colour fill is followed by a one-pixel white border on all
     * four edges, and the right and bottom lines sit at the last index, w-1 and h-1. For w=100 the
     * right edge is column 99.
     */
    public static Pixmap getStrokeRectanglePixmap(float w, float h, Color color){
    	Pixmap pixmap = new Pixmap((int)w, (int)h, Pixmap.Format.RGBA8888);
                                                
        	int lastWidth = (int) (w - 1);
	        int lastHeight = (int) (h - 1);
        
            pixmap.setColor(color);
            pixmap.fill();
            
            pixmap.setColor(Color.WHITE);
            pixmap.drawLine(lastWidth, 0, lastWidth, (int)h);
            pixmap.drawLine(0, lastHeight, (int)w, lastHeight);
            pixmap.drawLine(0, 0, 0,(int) h);
            pixmap.drawLine(0, 0, (int)w, 0);
            
    	
        return pixmap;
    }
    
    /**
     * Two overlapping rectangles form a cross, and a filled circle at each corner rounds it off.
     * Example w=100, h=60, r=10: a band across rows 10 to 50, a band over columns 10 to 90 at full
     * height, and circles centred at (10,10), (10,50), (90,10) and (90,50). Both bands have a
     * non-negative size only when cornerRadius is at most half of each side.
     */
    public static Pixmap getRoundedRectanglePixmap(int w, int h, int cornerRadius, Color color){
        Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);

        pixmap.setColor(color);
        pixmap.fillRectangle(0, cornerRadius, pixmap.getWidth(), pixmap.getHeight() - 2 * cornerRadius);
        pixmap.fillRectangle(cornerRadius, 0, pixmap.getWidth() - 2 * cornerRadius, pixmap.getHeight());
        pixmap.fillCircle(cornerRadius, cornerRadius, cornerRadius);
        pixmap.fillCircle(cornerRadius, pixmap.getHeight() - cornerRadius, cornerRadius);
        pixmap.fillCircle(pixmap.getWidth() - cornerRadius, cornerRadius, cornerRadius);
        pixmap.fillCircle(pixmap.getWidth() - cornerRadius, pixmap.getHeight() - cornerRadius, cornerRadius);

        return pixmap;
    }
    
    /**
     * Plain style with no background; the font is used as given, not copied.
     */
    public static LabelStyle getLabelStyle(Color fontColor, BitmapFont font){
    	LabelStyle labelStyle = new LabelStyle();
    	
    	labelStyle.fontColor = fontColor;
    	labelStyle.font = font;
    	
    	return labelStyle;
    }
    
    /**
     * Background band as wide as the game and 40 units tall scaled by density, so 80 pixels when
     * density is 2.0. The pixmap is freed once uploaded; the texture is never disposed here.
     */
    public static LabelStyle getLabelStyle(WordLandGame game, Color fontColor, Color bg, BitmapFont font){
    	Pixmap pixmap = getRectanglePixmap(game.width, (int)(40 * game.density), bg);
        
    	Texture texture = new Texture(pixmap);
    	pixmap.dispose();
    	
    	Drawable drawable = new TextureRegionDrawable(new TextureRegion(texture));
        
    	LabelStyle labelStyle = new LabelStyle();
    	labelStyle.fontColor = fontColor;
    	labelStyle.font = font;
    	labelStyle.background = drawable;
    	
    	return labelStyle;
    }
    
    /**
     * Wraps the caller's texture without taking ownership, so the caller disposes it.
     */
    public static LabelStyle getLabelStyle(Color fontColor, Texture texture, BitmapFont font){
    	Drawable drawable = new TextureRegionDrawable(new TextureRegion(texture));
        
    	LabelStyle labelStyle = new LabelStyle();
    	labelStyle.fontColor = fontColor;
    	labelStyle.font = font;
    	labelStyle.background = drawable;
    	
    	return labelStyle;
    }
    
    /**
     * The background sized w by h sits behind the dialog's content. The stage background is a
     * full-screen pixmap in a fixed colour, laid over the rest of the screen while the dialog is
     * modal.
     */
    public static WindowStyle getDialogStyle(WordLandGame game, int w, int h, Color color){
    	Pixmap dialogBgPixmap = getRectanglePixmap(w, h, color);
    	Pixmap dialogStagePixmap = getRectanglePixmap(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), new Color(0x111111ee));
    	
    	WindowStyle dialogStyle = new WindowStyle();
		dialogStyle.titleFontColor = Color.BLACK;
		dialogStyle.stageBackground = new TextureRegionDrawable(new TextureRegion(new Texture(dialogStagePixmap)));
		dialogStyle.titleFont = Utils.getHelveticaRegularFont(game);
    	dialogStyle.background = new TextureRegionDrawable(new TextureRegion(new Texture(dialogBgPixmap)));
    	
    	dialogBgPixmap.dispose();
    	dialogStagePixmap.dispose();
    	
    	return dialogStyle;
    }
    
    
    /**
     * Reads both toggle images from the assets again on every call rather than through the asset
     * manager. Linear filtering keeps them smooth when scaled to other densities.
     */
    public static CheckBoxStyle getCheckBoxStyle(WordLandGame game){
    	CheckBoxStyle style = new CheckBoxStyle();
    	
    	Texture checkedOn = new Texture("toggle_on.png");
    	Texture checkedOff = new Texture("toggle_off.png");
    	
    	checkedOn.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    	checkedOff.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    	
    	style.checkboxOn = new TextureRegionDrawable(new TextureRegion(checkedOn));
    	style.checkboxOff = new TextureRegionDrawable(new TextureRegion(checkedOff));
    	style.font = Utils.getHelveticaBoldFont(game);
    	style.fontColor = Color.WHITE;
    	
    	
    	return style;
    }
}
