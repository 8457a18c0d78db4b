/*
 * Hosts a single WebView screen whose theme, menu items, ads, analytics and about dialog come from
 * shared helper classes, with database quota requests going to DatabaseQuotaChromeClient. The page
 * shown is a bundled asset page named by the launching intent; without one it is the restored
 * history, or else a home page from a string resource. onCreate does all WebView setup, and
 * onStart and onStop bracket analytics tracking. onPause and onResume pause and resume the WebView
 * and cookie syncing, and onSaveInstanceState stores the history that onCreate restores. The
 * refresh menu item doubles as a progress indicator once onCreateOptionsMenu has created it.
 */
package com.mivorio.dev39066.app305783;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;

public class Facebook33566 extends SherlockActivity {
	
	
	WebView webView;
	/**
	 * Set in onCreateOptionsMenu and null until then, which makes the progress helpers no-ops
	 * before the menu exists.
	 */
	private MenuItem refreshItem;
    /**
     * -1 marks "not yet chosen"; onCreate resolves it once and onStart reapplies it to the action
     * bar.
     */
    int themeId = -1;
    
    private int pendingIndex = -1;
    private static final int DIALOG_ABOUT = 0;
    private static final String WEBSITE_CATEGORY = "Website";
    boolean suppressLoad = false;
    /**
     * Checked when the menu is built, so progress requested before the menu exists still appears.
     */
    boolean progressVisible = false;
    boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    
    /**
     * Invokes a public no-argument WebView method by name through reflection; a missing method, an
     * access failure or an exception from the call is caught and leaves nothing changed.
     */
    private void invokeWebViewMethod(String methodName) {
    	
    	if (webView != null) {
    		try {
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
    	}    	
    }
    
    protected final void showActionProgress() {

    	if (refreshItem != null) {
    		// Replaces the refresh button with an indeterminate progress layout;
    		// hideActionProgress restores the button by clearing the action view.
    		refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
    	}
    }
    
    protected final void hideActionProgress() {

    	if (refreshItem != null) {
    		refreshItem.setActionView(null);
    	}    	
    }
       
    
    
    @Override
	public void onBackPressed() {
		// Ads get the back event before the default behaviour finishes the activity.
		AdsHelper.handleBackPressed(this);
		super.onBackPressed();
	}

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebook33566);
        
                        
                
        AnalyticsHelper.initialize(this); // Initialize Analytics
                        
        
        // Determine what theme we are supposed to be showing
        if (themeId == -1) {
        	
        	themeId = ActionBarHelper.getThemeId(this);
		}
        
        // Perform per-theme customizations of action bar
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {

			ActionBarHelper.setupActionBar(actionBar, false);

			ActionBarHelper.applyTheme(actionBar, themeId);
		}
		
        // Create the cookie sync manager
       CookieSyncManager.createInstance(this);
       
        webView = (WebView) findViewById(R.id.webView1);
           
        	/** Web Chrome Client **/
            webView.setWebChromeClient(new DatabaseQuotaChromeClient(this));
            
            if (geolocationEnabled) {
            	
                webView.getSettings().setGeolocationEnabled(true);
			}
            
            /** Web View Client **/
        	webView.setWebViewClient(new Facebook33566ViewClient(this));
        	
        	webView.getSettings().setJavaScriptEnabled(true);
    		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    		webView.getSettings().setLightTouchEnabled(true);
    		webView.getSettings().setDatabaseEnabled(true);
    		// Web database files go under the app's private data directory, built from the package
    		// name.
    		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
    		webView.getSettings().setDomStorageEnabled(true);
    		
    		// Enable plugins only above API level 7
    		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
    			
    			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    		}
    		
    		// All four settings follow zoomEnabled: when true, pages open zoomed out to the screen
    		// width and can be zoomed with controls or pinch; when false, none of that applies.
    		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
    		webView.getSettings().setSupportZoom(zoomEnabled);
   		
    		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
    		webView.getSettings().setUseWideViewPort(zoomEnabled);
    		   		
    		// Set download listener
    		webView.setDownloadListener(new Facebook33566DownloadListener(this));
            
            String cpUrl = "";
            
            
    		Intent inIntent = getIntent();
    		if (inIntent != null) {
    			// Null when the intent has no such extra; the test below handles null and empty
    			// alike.
    			cpUrl = inIntent.getStringExtra("com.mivorio.dev39066.app305783.NAVIGATION_PAGE");
    		}
    		
    		// The navigation extra wins over saved state, so recreating with the same intent
    		// reloads that asset page rather than restoring history.
    		if (cpUrl != null && !cpUrl.equals("")) {
    			
    			// The extra is joined to the asset prefix with no separator, so it has to begin
    			// with a slash, e.g. "/about.html" becomes the prefix followed by /about.html.
    			String siteUrl = "file:///android_asset/Facebook33566" + cpUrl;
    			webView.loadUrl(siteUrl);
    		}
    		else {
            	
    			// See if we're recreating an interrupted session
            	if (savedInstanceState != null) {
            		
                    // Brings back the history list saved by onSaveInstanceState.
                    webView.restoreState(savedInstanceState);
        		}
            	else {
            		
            		// Navigate to home page
                	webView.loadUrl(getString(R.string.Facebook33566_webview_content));
            	}
            
        	}
        	
        
        
        AdsHelper.setupAds(this, (LinearLayout) findViewById(R.id.contentLayout), AdConfig.NONE, false);
        StartupHelper.handleStartup(this);
   }
        
    @Override
    protected Dialog onCreateDialog(int id) {
    	switch (id) {
    	case DIALOG_ABOUT:
    		// Built here once; onPrepareDialog updates the analytics notice on each later showing.
    		return AboutDialogs.createAboutDialog(this);    	
    	default:
    		return super.onCreateDialog(id);
    	}
    }
            
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	
    	MenuInflater inflater = getSupportMenuInflater();
    	inflater.inflate(R.menu.webview_options_menu, menu);
    	ActionBarHelper.inflateCommonItems(inflater, menu);
    	// Held so the progress helpers can later swap this item's action view.
    	refreshItem = menu.findItem(R.id.refresh);
    	if (progressVisible) {
			showActionProgress();
		}    	
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
	protected void onDestroy() {
    	AdsHelper.handleDestroy(this);
		super.onDestroy();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back steps through page history first; consuming the key here means onBackPressed,
            // and its ad handling, runs only once there is no page to return to.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                webView.goBack();
                return true;
            }

            return super.onKeyDown(keyCode, event);
    }
        
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	
    	// False is returned only when the refresh case, ActionBarHelper and the superclass all
    	// decline the item.
    	boolean handled = true;
        switch(item.getItemId()) {       
        
        case R.id.refresh:
			if (webView != null) {
				webView.reload();
			}
			break;
        
        default:
        	if (!ActionBarHelper.handleMenuItem(this, item)) {

				if (!super.onOptionsItemSelected(item)) {
					handled = false;
				}
			}			
			break;
        }
        
        
        return handled;
    }    

    @Override
    protected void onPause() {
    	
    	// Ads pause before super.onPause and the WebView and cookie sync after it; onResume
    	// reverses this order.
    	AdsHelper.suspend();
    	AdsHelper.handlePause(this);
    	super.onPause();
    	
    	invokeWebViewMethod("onPause");
    	
    	// getInstance needs the CookieSyncManager instance that onCreate creates before any pause
    	// can happen.
    	CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
    	super.onPrepareDialog(id, dialog);
    	
		switch (id) {
		
    	case DIALOG_ABOUT:
    		// Called on every showing, so the notice is refreshed each time the about dialog
    		// opens.
    		AboutDialogs.updateAnalyticsNotice(dialog);
    		break;
    	}
    }

    @Override
	protected void onResume() {
		super.onResume();
		
		invokeWebViewMethod("onResume");
		
		CookieSyncManager.getInstance().startSync();
		AdsHelper.handleResume(this);
	}
    
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes the WebView history into the bundle; onCreate restores it only when the intent
		// has no navigation extra.
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
        AdsHelper.handleStart(this);
        // Restores the theme resolved in onCreate each time the screen becomes visible.
        ActionBarHelper.restoreTheme(getSupportActionBar(), themeId);
        // Tracked under "Website" until onStop, so tracking covers only the visible period.
        AnalyticsHelper.startTracking(this, WEBSITE_CATEGORY);
	}

	@Override
    protected void onStop() {
    	super.onStop();
    	
    	AdsHelper.handleStop();
    	AnalyticsHelper.stopTracking(this);
    }    
          
}
