/*
 * Runs every test once per row of activities(), so the same checks cover both news activities with
 * their own layout ids, first site and support strings. Helpers launch the activity and finish its
 * first page load, click the first paper button, send key presses through the decor view, and read
 * the menu and started intents through Robolectric shadows. Each test calls launch() before the
 * other helpers, since they read the activity and webView fields it sets.
 */
package test.KrantBE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Start, opening a paper, Back and the Menu, for each of the two activities. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class NewsActivityTest {

	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> activities() {
		// Each row gives, in constructor order, the activity class, the ids of the button list,
		// the page layout and the loading bar, the URL the first button loads, and the support
		// mail's subject and chooser title; {0} labels each run with the class.
		return Arrays.asList(new Object[][] {
				{ AlbumsActivity.class, R.id.buttonlayout2, R.id.webviewlayout2, R.id.laadbalk2, "http://m.hbvl.be/",
						"Krant aanvragen BE", "E-mail verzenden met..." },
				{ SongsActivity.class, R.id.buttonlayout1, R.id.webviewlayout1, R.id.laadbalk1, "http://m.7sur7.be/",
						"Request Newspaper BE", "Demandes des journaux..." } });
	}

	private final Class<? extends Activity> type;
	/**
	 * By role, list is the button layout, page the WebView layout and loadingBar the progress bar,
	 * as the visible() strings in the tests read them.
	 */
	private final int list, page, loadingBar;
	private final String firstSite, supportSubject, supportTitle;
	private Activity activity;
	private WebView webView;

	public NewsActivityTest(Class<? extends Activity> type, int list, int page, int loadingBar, String firstSite,
			String supportSubject, String supportTitle) {
		this.type = type;
		this.list = list;
		this.page = page;
		this.loadingBar = loadingBar;
		this.firstSite = firstSite;
		this.supportSubject = supportSubject;
		this.supportTitle = supportTitle;
	}

	private void launch() {
		activity = Robolectric.buildActivity(type).setup().get();
		webView = activity.findViewById(R.id.webview);
		// Runs the client's page-start and page-finish callbacks once, so they have run before any
		// test checks visibility.
		shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
	}

	private void openFirstPaper() {
		activity.findViewById(R.id.Button01).performClick();
		// Runs the tasks the click posted to the main thread before the caller checks the WebView
		// or the layouts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void press(int keyCode) {
		View decor = activity.getWindow().getDecorView();
		// The down and up events together make one full key press, which the decor view passes on
		// to the activity.
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	/**
	 * Returns one character per id, 'V' for visible and '-' for invisible or gone, so "V--" means
	 * only the first view shows.
	 */
	private String visible(int... ids) {
		StringBuilder shown = new StringBuilder();
		for (int id : ids)
			shown.append(activity.findViewById(id).getVisibility() == View.VISIBLE ? 'V' : '-');
		return shown.toString();
	}

	/** The Menu key, then the names of the items that onMenuOpened left visible. */
	private List<String> openMenu() {
		press(KeyEvent.KEYCODE_MENU);
		// The window's panel state and its menu field are not public API, so they are reached by
		// reflection after the Menu key has opened the panel.
		Object panel = ReflectionHelpers.callInstanceMethod(activity.getWindow(), "getPanelState",
				ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL), ClassParameter.from(boolean.class, false));
		Menu menu = ReflectionHelpers.getField(panel, "menu");
		List<String> items = new ArrayList<>();
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).isVisible())
				items.add(activity.getResources().getResourceEntryName(menu.getItem(i).getItemId()));
		return items;
	}

	private void tap(int item) {
		// Selects the item as if picked from the open options panel, which hands it to the
		// activity's item handling.
		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, item, 0);
	}

	private Intent chosen(String title) {
		// Takes the oldest started activity not yet read, checks that it is a chooser with the
		// given title, and returns the intent wrapped inside it.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void launcherOpensTheButtonList() {
		// Both activities must answer the launcher intent in this package, or the contains check
		// fails.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("test.KrantBE");
		List<String> entries = new ArrayList<>();
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0))
			entries.add(info.activityInfo.name);
		assertTrue(entries.contains(type.getName()));
		launch();
		assertEquals("V--", visible(list, page, loadingBar));
	}

	@Test
	public void aButtonOpensItsPaperAndLinksStayInTheWebView() {
		launch();
		// Robolectric's WebView reports progress to a chrome client between the page's start and finish.
		List<String> whileLoading = new ArrayList<>();
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				whileLoading.add(visible(list, page, loadingBar));
			}
		});
		openFirstPaper();
		assertEquals(firstSite, shadowOf(webView).getLastLoadedUrl());
		// During the load the list is hidden while the page and the loading bar show; after the
		// finish only the page remains.
		assertTrue(whileLoading.contains("-VV"));
		assertEquals("-V-", visible(list, page, loadingBar));

		ShadowWebView shadow = shadowOf(webView);
		// True means the WebView handles the link itself, and the last loaded URL shows it was
		// loaded there and not handed to a browser.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "http://link.example/"));
		assertEquals("http://link.example/", shadow.getLastLoadedUrl());
	}

	@Test
	public void backStepsThroughHistoryThenToTheListThenLeaves() {
		launch();
		openFirstPaper();
		shadowOf(webView).pushEntryToHistory("http://first.example/");
		shadowOf(webView).pushEntryToHistory("http://second.example/");
		// One Back steps to the earlier history entry, the next returns to the button list instead
		// of leaving, and only a Back from the list finishes the activity.
		press(KeyEvent.KEYCODE_BACK);
		assertEquals("http://first.example/", webView.getUrl());
		assertEquals("-V", visible(list, page));
		press(KeyEvent.KEYCODE_BACK);
		assertEquals("V--", visible(list, page, loadingBar));
		assertFalse(activity.isFinishing());
		press(KeyEvent.KEYCODE_BACK);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuOnTheListOffersSupportAndPro() {
		launch();
		assertEquals(Arrays.asList("support1", "gopro1"), openMenu());

		tap(R.id.support1);
		// The support item starts a chooser around a send intent whose title and subject differ
		// per row.
		Intent mail = chosen(supportTitle);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("newsapp.support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(supportSubject, mail.getStringExtra(Intent.EXTRA_SUBJECT));
		tap(R.id.gopro1);
		Intent market = shadowOf(activity).getNextStartedActivity();
		// The pro item opens the store page of the pro package by a market URI.
		assertEquals(Uri.parse("market://details?id=test.KrantBEpro"), market.getData());
	}

	@Test
	public void menuOnAPageOffersThePageActions() {
		launch();
		openFirstPaper();
		// With a page shown the menu shows the four page actions, in menu order.
		assertEquals(Arrays.asList("refresh1", "krantenoverzicht1", "openinbrowser1", "share1"), openMenu());

		tap(R.id.refresh1);
		assertEquals(1, shadowOf(webView).getReloadInvocations());
		tap(R.id.openinbrowser1);
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse(firstSite), browser.getData());
		tap(R.id.share1);
		assertEquals(firstSite, chosen("Share").getStringExtra(Intent.EXTRA_TEXT));
		// The overview item is tapped last, so the page-based actions above still act on the
		// loaded page.
		tap(R.id.krantenoverzicht1);
		assertEquals("V--", visible(list, page, loadingBar));
	}
}
