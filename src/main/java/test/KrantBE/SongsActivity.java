/*
 * Runs the same two-screen pattern in a separate activity: a list of news-site buttons and a
 * WebView, switched by toggling three layouts whose ids differ from those of the other activity.
 * Clicks load a URL, HelloWebViewClient's onPageStarted shows the page with its loading bar and
 * onPageFinished hides the bar, while Back and the overview menu item return to the list.
 * onMenuOpened reads the list layout's visibility to choose menu items. It creates a Prm instance
 * and implements the ad listener callbacks, all with empty bodies, and keeps no preferences.
 */
package test.KrantBE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.omgingvwow.ktietcgshs222900.AdListener;
import com.omgingvwow.ktietcgshs222900.Prm;

public class SongsActivity extends Activity  implements AdListener, AdListener.BannerAdListener {
        	
	/**
	 * The one WebView used by the button handlers, the Back handling and the menu actions.
	 */
	private WebView mWebView;
	Prm prm;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before every findViewById here, including those run when HelloWebViewClient is
		// constructed at the end of onCreate.
		setContentView(R.layout.button);
	
		LinearLayout webViewLayout = findViewById(R.id.webviewlayout1);
		LinearLayout buttonLayout = findViewById(R.id.buttonlayout1);
		LinearLayout loadingBarLayout = findViewById(R.id.laadbalk1);
		        
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		
		// Starts on the list screen; the page screen appears only once a load starts.
		webViewLayout.setVisibility(View.GONE);
		buttonLayout.setVisibility(View.VISIBLE);
		loadingBarLayout.setVisibility(View.GONE);
		
		prm = new Prm(this, this, true);
		        
		// Each handler just starts a load; HelloWebViewClient then performs the screen switch.
		Button Knop01 = (Button)findViewById(R.id.Button01);
		Knop01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mWebView.loadUrl("http://m.7sur7.be/");
        	}
		});

		Button Knop02 = (Button)findViewById(R.id.Button02);
		Knop02.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mWebView.loadUrl("http://m.lavenir.net/");
			}
		});

		Button Knop03 = (Button)findViewById(R.id.Button03);
		Knop03.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mWebView.loadUrl("http://m.dhnet.be/");
			}
		});

		Button Knop04 = (Button)findViewById(R.id.Button04);
		Knop04.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mWebView.loadUrl("http://m.dhnet.be/");
			}
		});

		Button Knop06 = (Button)findViewById(R.id.Button06);
		Knop06.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mWebView.loadUrl("http://m.lalibre.be/");
			}
		});

		Button Knop07 = (Button)findViewById(R.id.Button07);
		Knop07.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mWebView.loadUrl("http://m.rtl.be/");
			}
		});

		Button Knop08 = (Button)findViewById(R.id.Button08);
		Knop08.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mWebView.loadUrl("http://mobile.lesoir.be/");
			}
		});
						
		Button Knop09 = (Button)findViewById(R.id.Button09);
		Knop09.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mWebView.loadUrl("http://mobile.sudpresse.be/");
			}
		});
		
		Button Knop10 = (Button)findViewById(R.id.Button10);
		Knop10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mWebView.loadUrl("http://m.lavenir.net/");
			}
		});

		Button Knop11 = (Button)findViewById(R.id.Button11);
		Knop11.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mWebView.loadUrl("http://m.levif.be/");
			}
		});

		// Set after setContentView, which the client's field initializers rely on.
		mWebView.setWebViewClient(new HelloWebViewClient());
	
	}
        	
	
    /**
     * Its three fields are looked up from the activity's layout when the client is constructed, so
     * it must not be created before setContentView.
     */
    private class HelloWebViewClient extends WebViewClient {
    	LinearLayout webViewLayout = findViewById(R.id.webviewlayout1);
    	LinearLayout buttonLayout = findViewById(R.id.buttonlayout1);
		LinearLayout loadingBarLayout = findViewById(R.id.laadbalk1);	
		
	    /**
	     * Fires for followed links and goBack too, so any started load shows the page screen.
	     */
	    public void onPageStarted(WebView view, String url, Bitmap favIcon) {
	    	webViewLayout.setVisibility(View.VISIBLE);
	    	buttonLayout.setVisibility(View.GONE);
	    	loadingBarLayout.setVisibility(View.VISIBLE);
	    }
        		
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here keeps followed links in this WebView.
            view.loadUrl(url);
            return true; 
            }

        public void onPageFinished(WebView view, String url) {
        	// The page layout stays visible; only Back or the overview item hides it.
        	loadingBarLayout.setVisibility(View.GONE);
        }
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

    	LinearLayout webViewLayout = findViewById(R.id.webviewlayout1);
		LinearLayout buttonLayout = findViewById(R.id.buttonlayout1);
		LinearLayout loadingBarLayout = findViewById(R.id.laadbalk1);
		boolean handled = true;
        		
    	// Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
        	mWebView.goBack();
        } 
        else if ((keyCode == KeyEvent.KEYCODE_BACK) && (buttonLayout.getVisibility() == View.VISIBLE)) {
        	// With the list already showing, the default Back handling runs and its result is
        	// returned.
        	handled = super.onKeyDown(keyCode, event);
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK) {
        	webViewLayout.setVisibility(View.GONE);
        	buttonLayout.setVisibility(View.VISIBLE);
        	loadingBarLayout.setVisibility(View.GONE);
        	// Stops a load still running when leaving the page screen.
        	mWebView.stopLoading();
        }
        else {
        // Not the Back key: fall back to the default system behavior
        	handled = super.onKeyDown(keyCode, event);
        }
        return handled;
        }
        		        
   public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
    	// Uses its own menu resource, but the item ids handled below and in onMenuOpened are the
    	// same ones, so each must be defined in it.
    	inflater.inflate(R.menu.menu2, menu);
    	return true;
    	}
    	        		                
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LinearLayout webViewLayout = findViewById(R.id.webviewlayout1);
        LinearLayout buttonLayout = findViewById(R.id.buttonlayout1);
        LinearLayout loadingBarLayout = findViewById(R.id.laadbalk1);
        boolean handled = true;
            
        // Handle item selection
        switch (item.getItemId()) {
        // Returns to the list without clearing the WebView's page or history.
        case R.id.krantenoverzicht1:
         		webViewLayout.setVisibility(View.GONE);
               	buttonLayout.setVisibility(View.VISIBLE);
               	loadingBarLayout.setVisibility(View.GONE);
               	mWebView.stopLoading();
               	break;
        case R.id.openinbrowser1:
                // Offered only while the page screen is showing, so a page has started loading and
                // getUrl has an address.
                Uri uri = Uri.parse(mWebView.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
        case R.id.support1:
        		// Builds a prefilled support message with an empty body and lets the user pick the
        		// sending app.
        		final Intent emailIntent2 = new Intent(android.content.Intent.ACTION_SEND);
        		emailIntent2.setType("plain/text");
        		emailIntent2.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "newsapp.support@mail.example" });
        		emailIntent2.putExtra(android.content.Intent.EXTRA_SUBJECT, "Request Newspaper BE");
        		emailIntent2.putExtra(android.content.Intent.EXTRA_TEXT, "");
         		startActivity(Intent.createChooser(emailIntent2, "Demandes des journaux..."));
               	break;
        case R.id.share1:
                Intent sendMailIntent = new Intent(android.content.Intent.ACTION_SEND);
                // Shares only the current page address as plain text.
                sendMailIntent.putExtra(android.content.Intent.EXTRA_TEXT, mWebView.getUrl());
                sendMailIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendMailIntent, "Share"));                		
                break;
        case R.id.gopro1:
                // Opens a store details page through a market: URI.
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=test.KrantBEpro"));
                startActivity(marketIntent);
                break;
        case R.id.refresh1:
        		mWebView.reload();
        		break;
        default:
        		// Ids not listed above are left to the superclass, whose result is returned.
        		handled = super.onOptionsItemSelected(item);
        }
        return handled;
    	}		        
                           
    /**
     * buttonLayout visibility decides the screen: list items (support, go-pro) or page items (share,
     * refresh, overview, browser).
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        MenuItem refresh = menu.findItem(R.id.refresh1);
        MenuItem krantenoverzicht = menu.findItem(R.id.krantenoverzicht1);
        MenuItem gopro = menu.findItem(R.id.gopro1);
        MenuItem openinbrowser = menu.findItem(R.id.openinbrowser1);
        MenuItem share = menu.findItem(R.id.share1);
        MenuItem support = menu.findItem(R.id.support1);
                
        LinearLayout buttonLayout = findViewById(R.id.buttonlayout1);
        // Evaluated each time the menu opens, so the item set follows the current screen.
        if (buttonLayout.getVisibility() == View.VISIBLE)
        {
        	support.setVisible(true);
        	share.setVisible(false);
        	refresh.setVisible(false);
        	krantenoverzicht.setVisible(false);
        	gopro.setVisible(true);
            openinbrowser.setVisible(false);
        }
        
        else
        {
        	support.setVisible(false);
        	share.setVisible(true);
        	refresh.setVisible(true);
        	krantenoverzicht.setVisible(true);
            gopro.setVisible(false);
            openinbrowser.setVisible(true);
        }
        // true lets the menu be displayed.
        return true;
    	}		        		        		

	
	public void onConfigurationChanged(Configuration newConfig) {
		// Only forwards to the superclass; nothing in this activity reacts to the change.
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * The listener callbacks below do nothing here, including onSmartWallAdShowing, which in the
	 * other activity records the time the wall was shown.
	 */
	@Override
	public void noAdAvailableListener() {
		
	}

	@Override
	public void onSDKIntegrationError(String arg0) {
		
	}

	@Override
	public void onAdCached(AdListener.AdType adType) {
		
	}

	@Override
	public void onAdError(String arg0) {
		
	}

	@Override
	public void onErrorListener(String arg0) {
		
	}

	@Override
	public void onSmartWallAdClosed() {
		
	}

	@Override
	public void onSmartWallAdShowing() {
		
	}

	@Override
	public void onAdClickListener() {
		
	}

	@Override
	public void onAdExpandedListner() {
		
	}

	@Override
	public void onAdLoadedListener() {
		
	}

	@Override
	public void onAdLoadingListener() {
		
	}

	@Override
	public void onCloseListener() {
		
	}
}
