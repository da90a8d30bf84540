/*
 * Shows two full-screen tutorial images as swipeable pages, with a round button in the
 * bottom-right corner that shows the next picture on the first page and the close picture on the
 * second. The page index is shared between the button's click handler and the pager's scroll
 * callback, so a tap and a swipe both keep the button picture in step with the visible page.
 * Tapping close on the second page leads to a new game screen or to the menu, depending on the
 * flag passed in, while back always goes to the menu. The widgets are built in show, not in the
 * constructor, and dispose frees only what this screen created.
 */
package com.obrilio.wordland;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.obrilio.wordland.views.PagerScrollPane;

public class TutorialScreen extends InputAdapter implements Screen{
	private Stage stage;
	private WordLandGame wordLandGame;
	private Texture tutorial1Texture;
	private Texture tutorial2Texture;
	private Image buttonImg;
	private Texture closeTexture;
	private Texture nextTexture;
	private Texture circleTexture;
	/**
	 * This is the visible page, 0 or 1, written both by the click handler and by onScroll.
	 */
	private int pageIndex = 0;
	/**
	 * Set by the caller: when true, the close button starts a fresh game screen, and when false it
	 * returns to the menu.
	 */
	private boolean isPlayingGame;
	private Table container;
	
	public TutorialScreen(final WordLandGame wordLandGame, boolean isPlayingGame){
		this.wordLandGame = wordLandGame;
		this.isPlayingGame = isPlayingGame;
		
		Gdx.input.setCatchBackKey(true);
		stage = new Stage();
		
		// The stage is added first, so the pager and the button receive touches before this
		// screen's keyDown sees key events.
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(stage);
		multiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(multiplexer);
		
		container = new Table();
		stage.addActor(container);
		container.setFillParent(true);
	}
	
	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK) {
			// Back returns to the menu whatever isPlayingGame is, and then frees this screen.
			wordLandGame.setScreen(wordLandGame.getMenuScreen());
		    dispose();
		    System.gc();
	    }
		
		return false;
	}

	@Override
	public void show() {
		String tutorial1Path;
		String tutorial2Path;
		
		// Wider screens get their own tutorial images.
		if (wordLandGame.isTooWidthScreen) {
			tutorial1Path = "tutorial1_ipad.png";
			tutorial2Path = "tutorial2_ipad.png";
		} else {
			tutorial1Path = "tutorial1.png";
			tutorial2Path = "tutorial2.png";
		}
		
		// Both images are sized to the screen in pixels, so each page fills exactly one screen
		// width, which the scroll in the click handler relies on.
		tutorial1Texture = new Texture(tutorial1Path);
		tutorial1Texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image tutorial1 = new Image(tutorial1Texture);
		tutorial1.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		tutorial2Texture = new Texture(tutorial2Path);
		tutorial2Texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image tutorial2 = new Image(tutorial2Texture);
		tutorial2.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		Table table1 = new Table();
		table1.add(tutorial1).width(Gdx.graphics.getWidth()).height(Gdx.graphics.getHeight());
		
		Table table2 = new Table();
		table2.add(tutorial2).width(Gdx.graphics.getWidth()).height(Gdx.graphics.getHeight());
		
		// onScrollPagerListener is a field initialised when the object is built, so it is already
		// set when show passes it here.
		final PagerScrollPane scroll = new PagerScrollPane(onScrollPagerListener);
		 
        scroll.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        scroll.setFlingTime(0.1f);
        scroll.setPageSpacing(0);
 
        scroll.addPage(table1);
        scroll.addPage(table2);
        
        container.add(scroll).expand().fill();
        
        // White circle drawn behind the next/close button
        Pixmap pixmap = WordLandStyles.getCirclePixmap((int) (40 * wordLandGame.density), (int) (40 * wordLandGame.density), Color.WHITE);
        circleTexture = new Texture(pixmap);
        // The pixmap is no longer needed once its pixels have been copied into the texture.
        pixmap.dispose();
        Image image = new Image(circleTexture);
        
        stage.addActor(image);
        image.setSize(32 * wordLandGame.density, 32 * wordLandGame.density);
        image.setPosition(Gdx.graphics.getWidth() - (50 * wordLandGame.density), 16 * wordLandGame.density);
        
        // The manager's texture is reused when it has been loaded, and a fresh texture is created
        // otherwise. dispose frees only a fresh one.
        if(wordLandGame.manager.isLoaded("next.png")){
        	nextTexture = wordLandGame.manager.get("next.png", Texture.class);
        }
        else{
        	nextTexture = new Texture("next.png");
        }
        
        if(wordLandGame.manager.isLoaded("close.png")){
        	closeTexture = wordLandGame.manager.get("close.png", Texture.class);
        }
        else{
        	closeTexture = new Texture("close.png");
        }
        
        buttonImg = new Image(nextTexture);
        buttonImg.setSize(48 * wordLandGame.density, 48 * wordLandGame.density);
        buttonImg.setPosition(Gdx.graphics.getWidth() - (58 * wordLandGame.density), 10 * wordLandGame.density);
        stage.addActor(buttonImg);
        
        buttonImg.setTouchable(Touchable.enabled);
        buttonImg.addListener(new ClickListener() {
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
		    	// On page 0 a tap swaps in the close picture and scrolls one screen width to page
		    	// 1; pageIndex is set here as well as in onScroll.
		    	if(pageIndex == 0){
		    		buttonImg.setDrawable(new TextureRegionDrawable(new TextureRegion(closeTexture)));
		    		pageIndex = 1;
		    		scroll.setScrollX(Gdx.graphics.getWidth());
		    	}
		    	else if(pageIndex == 1){
	    			if(isPlayingGame){
	    				wordLandGame.setScreen(new WordLandGameScreen(wordLandGame));
	    			}
	    			else{
	    				wordLandGame.setScreen(wordLandGame.getMenuScreen());
	    			}

			    	// setScreen runs first, so the next screen is active before this screen's
			    	// stage and textures are freed.
			    	System.gc();
	    			dispose();
		    	}
		    }
		});
        
	}
	
	private PagerScrollPane.OnScrollPagerListener onScrollPagerListener = new PagerScrollPane.OnScrollPagerListener() {
		@Override
		public void onScroll(final int pageIndex) {
			// Keeps the shared index in step with swipes, so the next tap acts on the page
			// actually shown.
			TutorialScreen.this.pageIndex = pageIndex;
			
			if(pageIndex == 0){
	    		buttonImg.setDrawable(new TextureRegionDrawable(new TextureRegion(nextTexture)));
	    	}
	    	else if(pageIndex == 1){
	    		buttonImg.setDrawable(new TextureRegionDrawable(new TextureRegion(closeTexture)));
	    	}
		}
	};

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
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
		try{
			if(stage != null)
				stage.dispose();
			if(tutorial1Texture != null)
				tutorial1Texture.dispose();
			if(tutorial2Texture != null)
				tutorial2Texture.dispose();
			if(circleTexture != null)
				circleTexture.dispose();
			// containsAsset is true only for textures taken from the manager, which must stay
			// loaded for other screens; only textures created in show are freed.
			if(nextTexture != null && !wordLandGame.manager.containsAsset(nextTexture))
				nextTexture.dispose();
			if(closeTexture != null && !wordLandGame.manager.containsAsset(closeTexture))
				closeTexture.dispose();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

}
