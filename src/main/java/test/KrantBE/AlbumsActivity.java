/*
 * Shows a list of news-site buttons and, in the same activity, a WebView that loads the chosen
 * site, switching between the two by toggling the visibility of three layouts. A button click only
 * starts a load; HelloWebViewClient's onPageStarted hides the list and shows the page with its
 * loading bar, and onPageFinished hides the bar again. Back presses and the overview menu item
 * reverse the switch, and onMenuOpened reads the list layout's visibility to pick which menu items
 * to offer. On creation it may ask the Prm instance for an app wall, limited by a timestamp kept
 * in SharedPreferences and written by the onSmartWallAdShowing callback.
 */
package test.KrantBE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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

/**
 * Screen listing Dutch-language news sites. The three layouts act as two screens: the button list
 * (buttonLayout) or the WebView (webViewLayout) with a loading bar (loadingBarLayout) over it.
 */
public class AlbumsActivity extends Activity  implements AdListener, AdListener.BannerAdListener {
	/**
	 * Single WebView shared by every button handler, the Back handler and the menu actions; its
	 * history decides what Back does first.
	 */
	private WebView m2WebView;
	Prm prm;
	/**
	 * Assigned in onCreate before prm is constructed; read there for the daily limit and written
	 * by onSmartWallAdShowing.
	 */
	SharedPreferences pref;
	
	/** Called when the activity is first created. */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// The private "krantbe" file only holds the time the app wall was last
		// shown.
		pref = getSharedPreferences("krantbe", MODE_PRIVATE);
		// Must run before every findViewById below, including the lookups done when
		// HelloWebViewClient is constructed at the end of this method.
		setContentView(R.layout.button2);
        		
		LinearLayout webViewLayout = findViewById(R.id.webviewlayout2);
		LinearLayout buttonLayout = findViewById(R.id.buttonlayout2);
		LinearLayout loadingBarLayout = findViewById(R.id.laadbalk2);
		        		
		m2WebView = (WebView) findViewById(R.id.webview);
		m2WebView.getSettings().setJavaScriptEnabled(true);
		
		// Start on the list screen: the page layout and loading bar stay hidden until the first
		// page starts loading.
		webViewLayout.setVisibility(View.GONE);
	    buttonLayout.setVisibility(View.VISIBLE);
	    loadingBarLayout.setVisibility(View.GONE);
		
	    // Created before the time check so that showCacheAd below has a prm to call.
	    prm = new Prm(this, this, true);
	    
	    // Show the app wall at most once a day
	    long lastWallTime = pref.getLong("currenttime", 0);
	    // 24*60*60*1000 is 86,400,000 ms, which fits in an int. With no stored value the default 0
	    // makes the difference the whole epoch time, so a first launch always qualifies; a wall
	    // shown at time T makes launches before T+86,400,000 skip it. The time is stored only when
	    // the wall actually shows, so an attempt that shows nothing is repeated on every onCreate.
	    if (System.currentTimeMillis() - lastWallTime >= (24*60*60*1000))	    
	    	showCacheAd(AdListener.AdType.appwall);

		// Each button only calls loadUrl; the list stays visible until the WebView reports the
		// page has started, which is where the screen switch happens.
		Button Knop01 = (Button)findViewById(R.id.Button01);
		Knop01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				m2WebView.loadUrl("http://m.hbvl.be/");
			}
		});

		Button Knop02 = (Button)findViewById(R.id.Button02);
		Knop02.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				m2WebView.loadUrl("http://m.express.be/");
			}
		});	

		Button Knop03 = (Button)findViewById(R.id.Button03);
		Knop03.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				m2WebView.loadUrl("http://m.gva.be/");
			}
		});
		
		Button Knop04 = (Button)findViewById(R.id.Button04);
		Knop04.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				m2WebView.loadUrl("http://www.grenzecho.net/mobile/");
			}
		});
		
		Button Knop05 = (Button)findViewById(R.id.Button05);
		Knop05.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				m2WebView.loadUrl("http://m.knack.be/");
			}
		});
		
		Button Knop06 = (Button)findViewById(R.id.Button06);
		Knop06.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				m2WebView.loadUrl("http://m.hln.be/");
			}
		});
        		
		Button Knop07 = (Button)findViewById(R.id.Button07);
		Knop07.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				m2WebView.loadUrl("http://m.demorgen.be/");
			}
		});
		
		Button Knop08 = (Button)findViewById(R.id.Button08);
		Knop08.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				m2WebView.loadUrl("http://m.nieuwsblad.be/");
			}
		});
        	
		Button Knop09 = (Button)findViewById(R.id.Button09);
		Knop09.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				m2WebView.loadUrl("http://m.deredactie.be");
			}
		});

		Button Knop10 = (Button)findViewById(R.id.Button10);
		Knop10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				m2WebView.loadUrl("http://m.sporza.be/");
			}
		});
        		
		Button Knop11 = (Button)findViewById(R.id.Button11);
		Knop11.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				m2WebView.loadUrl("http://m.standaard.be/");
			}
		});
        		
		Button Knop12 = (Button)findViewById(R.id.Button12);
		Knop12.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				m2WebView.loadUrl("http://help.tijd.be/mobile");
			}
		});

		Button Knop13 = (Button)findViewById(R.id.Button13);
		Knop13.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				m2WebView.loadUrl("http://m.trends.knack.be");
			}
		});
        		        		
		Button Knop14 = (Button)findViewById(R.id.Button14);
        Knop14.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				m2WebView.loadUrl("http://m.dewereldmorgen.be/");
			}
        });
        		
		Button Knop15 = (Button)findViewById(R.id.Button15);
		Knop15.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				m2WebView.loadUrl("http://m.zdnet.be/");
			}
		});   
        		
		Button Knop16 = (Button)findViewById(R.id.Button16);
		Knop16.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				m2WebView.loadUrl("http://m.zita.be/");
			}
		});
        			
        // Installed last, after setContentView, so the layout lookups in HelloWebViewClient's
        // field initializers find the views.
        m2WebView.setWebViewClient(new HelloWebViewClient());
	
	}
        	
	
    /**
     * Its field initializers call the enclosing activity's findViewById when the client is
     * constructed, so it may only be created after the content view is set; they return the same
     * layouts onCreate already configured.
     */
    private class HelloWebViewClient extends WebViewClient {
    	LinearLayout webViewLayout = findViewById(R.id.webviewlayout2);
    	LinearLayout buttonLayout = findViewById(R.id.buttonlayout2);
		LinearLayout loadingBarLayout = findViewById(R.id.laadbalk2);	
		
	    /**
	     * Runs for every page start, including followed links and goBack, so any load, even one
	     * begun while the list is showing, flips to the page screen.
	     */
	    public void onPageStarted(WebView view, String url, Bitmap favIcon) {
	    	webViewLayout.setVisibility(View.VISIBLE);
	    	buttonLayout.setVisibility(View.GONE);
	    	loadingBarLayout.setVisibility(View.VISIBLE);
	    }
        		
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every followed link inside this
            // WebView rather than handing it to another app.
            view.loadUrl(url);
            return true; 
            }

        public void onPageFinished(WebView view, String url) {
        	// Only the bar is hidden; the page layout stays visible until Back or the overview
        	// menu item.
        	loadingBarLayout.setVisibility(View.GONE);
        }

	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

    	LinearLayout webViewLayout = findViewById(R.id.webviewlayout2);
		LinearLayout buttonLayout = findViewById(R.id.buttonlayout2);
		LinearLayout loadingBarLayout = findViewById(R.id.laadbalk2);
		boolean handled = true;
        		
    	// Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && m2WebView.canGoBack()) {
        	m2WebView.goBack();
        } 
        else if ((keyCode == KeyEvent.KEYCODE_BACK) && (buttonLayout.getVisibility() == View.VISIBLE)) {
        	// With the list already showing, the result comes from the superclass so the system's
        	// default Back action applies.
        	handled = super.onKeyDown(keyCode, event);
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK) {
        	webViewLayout.setVisibility(View.GONE);
        	buttonLayout.setVisibility(View.VISIBLE);
        	loadingBarLayout.setVisibility(View.GONE);
        	// Stops any page still loading so it does not keep running while the list is shown.
        	m2WebView.stopLoading();
        }
        else {
        // Not the Back key: fall back to the default system behavior
    		handled = super.onKeyDown(keyCode, event);
        }
        // Stays true for the first and third branches, telling the framework the key was consumed.
        return handled;
    }
        
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
    	// The item ids used in onMenuOpened and onOptionsItemSelected must exist in this menu
    	// resource.
    	inflater.inflate(R.menu.menu1, menu);
    	return true;
    }
        	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	LinearLayout webViewLayout = findViewById(R.id.webviewlayout2);
		LinearLayout buttonLayout = findViewById(R.id.buttonlayout2);
		LinearLayout loadingBarLayout = findViewById(R.id.laadbalk2);
    	boolean handled = true;
            
    	// Handle item selection
    	switch (item.getItemId()) {
    	// Same screen switch as the third Back branch; the WebView keeps its current page and
    	// history.
    	case R.id.krantenoverzicht1:
    		webViewLayout.setVisibility(View.GONE);
    		buttonLayout.setVisibility(View.VISIBLE);
    		loadingBarLayout.setVisibility(View.GONE);
    		m2WebView.stopLoading();
    		break;
    	case R.id.openinbrowser1:
    		// This item is offered only on the page screen (see onMenuOpened), which appears once
    		// a page has started loading, so getUrl has an address to parse.
    		Uri uri = Uri.parse(m2WebView.getUrl());
    		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    		startActivity(intent);
            break;            	
    	case R.id.support1:
    		// Hands a prefilled support message to whichever app the user picks in the chooser,
    		// with an empty body for the user to write.
    		final Intent emailIntent2 = new Intent(android.content.Intent.ACTION_SEND);
    		emailIntent2.setType("plain/text");
    		emailIntent2.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"newsapp.support@mail.example"});
    		emailIntent2.putExtra(android.content.Intent.EXTRA_SUBJECT, "Krant aanvragen BE");
    		emailIntent2.putExtra(android.content.Intent.EXTRA_TEXT, "");
    		startActivity(Intent.createChooser(emailIntent2, "E-mail verzenden met..."));
    		break;
    	case R.id.share1:
            Intent sendMailIntent = new Intent(android.content.Intent.ACTION_SEND);
            // The current page address is the only content shared, sent as plain text through a
            // chooser.
            sendMailIntent.putExtra(android.content.Intent.EXTRA_TEXT, m2WebView.getUrl());
            sendMailIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendMailIntent, "Share"));                		
            break;
    	case R.id.gopro1:
        	// Opens a store details page through a market: URI.
        	Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=test.KrantBEpro"));
        	startActivity(marketIntent);
            break;
      	case R.id.refresh1:
    		m2WebView.reload();
    		break;
    	default:
    		// Ids not handled above go to the superclass, and its result is returned instead of
    		// true.
    		handled = super.onOptionsItemSelected(item);
    	}
     		return handled;
    	}
    
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
    	// Items are looked up on every opening so their visibility matches the screen showing at
    	// that moment.
    	MenuItem refresh = menu.findItem(R.id.refresh1);
    	MenuItem krantenoverzicht = menu.findItem(R.id.krantenoverzicht1);
    	MenuItem gopro = menu.findItem(R.id.gopro1);
    	MenuItem openinbrowser = menu.findItem(R.id.openinbrowser1);
    	MenuItem share = menu.findItem(R.id.share1);
    	MenuItem support = menu.findItem(R.id.support1);
    	        		
    	LinearLayout buttonLayout = findViewById(R.id.buttonlayout2);
    	// buttonLayout visibility marks which screen is showing; every path that switches screens sets
    	// it.
    	if (buttonLayout.getVisibility() == View.VISIBLE)
    	{
        	// List screen: only support and go-pro are offered, since share, refresh, browser and
        	// overview all act on a loaded page.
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
    	
    	// Returning true lets the menu be displayed.
    	return true;
    }
    	

			
	public void onConfigurationChanged(Configuration newConfig) {
		// Only forwards to the superclass; nothing here reacts to the change.
		super.onConfigurationChanged(newConfig);
		}

	
	private void showCacheAd(AdListener.AdType adtype) {

    	// Any exception from runCachedAd, of whatever kind, falls back to runAppWall, which takes
    	// no ad type.
    	try {
    		prm.runCachedAd(this, adtype);
    	} catch (Exception e1) {
    		prm.runAppWall();
    	}
    }		
		

	/**
	 * The listener callbacks in this class have empty bodies, except onSmartWallAdShowing.
	 */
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
		// pref is assigned at the start of onCreate; the check skips the write if it is not set
		// yet.
		if (pref != null)
		{
			// The time is recorded when the wall is actually showing, not when it was requested,
			// and the once-a-day check in onCreate compares against it. commit writes
			// synchronously and its boolean result is ignored.
			pref.edit().putLong("currenttime", System.currentTimeMillis()).commit();
		}		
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


	@Override
	public void noAdAvailableListener() {
		
	}


	@Override
	public void onSDKIntegrationError(String arg0) {
		
	}

}
