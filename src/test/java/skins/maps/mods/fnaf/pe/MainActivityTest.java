/*
 * Robolectric tests for the main screen and the screens it opens, run against the bundled data
 * file. A fresh MainActivity is set up before each test and rows are built through the adapters'
 * own create and bind calls. Clicks go to those new views, and outcomes are read from the balance,
 * started intents, dialogs and opened screens. Native and VideoAdsUtils are set or read directly
 * to steer and count the ads.
 */
package skins.maps.mods.fnaf.pe;

import android.app.DownloadManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import skins.maps.mods.fnaf.pe.activities.LandingActivity;
import skins.maps.mods.fnaf.pe.activities.LessonsActivity;
import skins.maps.mods.fnaf.pe.activities.MainActivity;
import skins.maps.mods.fnaf.pe.activities.SkinPreviewActivity;
import skins.maps.mods.fnaf.pe.adapters.MainActivityFragmentAdapter;
import skins.maps.mods.fnaf.pe.model.SkinModel;
import skins.maps.mods.fnaf.pe.utils.Native;
import skins.maps.mods.fnaf.pe.utils.SharedPreferencesFile;
import skins.maps.mods.fnaf.pe.utils.VideoAdsUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void startMainActivity() {
        // setup() runs create, start and resume, so onCreate has loaded data and preferences
        // first.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Creates and binds the row at position as RecyclerView does. */
    @SuppressWarnings("unchecked")
    private View bind(RecyclerView.Adapter adapter, int position) {
        // Any adapter, drawings included, gets the skins list as parent; these calls wrap the
        // adapter's own create and bind steps.
        RecyclerView.ViewHolder holder = adapter.createViewHolder((ViewGroup) activity.findViewById(R.id.skins_list), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private View bind(int listId, int position) {
        return bind(((RecyclerView) activity.findViewById(listId)).getAdapter(), position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void click(int position) {
        // Each call binds a new row, so later reads reflect stored state rather than anything left
        // on an earlier view.
        bind(R.id.skins_list, position).findViewById(R.id.download_button).performClick();
    }

    @Test
    public void startShowsBalanceSkinsAndDrawings() {
        // Preferences start empty, so the balance shows the 0 default from getCoinsCount.
        assertEquals("0", MainActivity.coinsCount.getText().toString());
        RecyclerView skins = (RecyclerView) activity.findViewById(R.id.skins_list);
        assertTrue(skins.getChildCount() > 0);
        assertEquals(7, skins.getAdapter().getItemCount());
        assertEquals("New", text(bind(R.id.skins_list, 1), R.id.item_text));
        assertEquals(View.GONE, bind(R.id.skins_list, 4).findViewById(R.id.item_text).getVisibility());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.drawings_grid)).getAdapter().getItemCount());
        assertEquals("Chicken", text(bind(R.id.drawings_grid, 0), R.id.theme_name));
    }

    // Skins list layout, cross-promo and native slots

    @Test
    public void rowsFollowTheLayoutByPosition() {
        MainActivityFragmentAdapter adapter = new MainActivityFragmentAdapter(activity, true, null);
        List<SkinModel> skins = MainActivity.readList(MainActivity.readData(activity), "skins", SkinModel::new);
        // Three setLists calls with the same three skins, to reach nine skin rows.
        for (int i = 0; i < 3; i++) {
            adapter.setLists(skins);
        }
        // Fourteen rows: nine skins plus the header at 0, the cross-promo at 2, an empty slot at 5
        // and native slots at 10 and 13.
        assertEquals(14, adapter.getItemCount());
        assertEquals("50", text(bind(adapter, 0), R.id.price));
        assertEquals(View.GONE, bind(adapter, 2).getVisibility());
        assertEquals(0, ((ViewGroup) bind(adapter, 5)).getChildCount());
        // Native slots keep their layout but stay hidden while Native holds an empty ad object.
        for (int position : new int[] {10, 13}) {
            View slot = bind(adapter, position);
            assertNotNull(slot.findViewById(R.id.native_title));
            assertEquals(View.GONE, slot.getVisibility());
        }
        int[] skinPositions = {1, 3, 4, 6, 7, 8, 9, 11, 12};
        for (int i = 0; i < skinPositions.length; i++) {
            // Skin prices cycle 20, 30, 40 through the repeated data; skinPositions[4] = 7 gives i
            // % 3 = 1, so row 7 reads Unlock 30.
            assertEquals("Unlock " + (20 + i % 3 * 10), text(bind(adapter, skinPositions[i]), R.id.text_button));
        }
    }

    @Test
    public void crossPromoShowsAnOfferAndOpensIt() {
        View crossPromo = bind(R.id.skins_list, 2);
        assertEquals(View.VISIBLE, crossPromo.getVisibility());
        crossPromo.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Either offer's address is accepted, so the test does not fix which offer is shown.
        assertTrue(intent.getDataString().matches("https://example.com/apps/offer[12]"));
    }

    @Test
    public void nativeSlotShowsAnAdForItsPosition() throws Exception {
        // Native gets an ad and the position list [6], so row 6 of the real list should render
        // that ad.
        Native.set(new JSONObject().put("title", "Ad title").put("description", "Ad text").put("image", "file:///android_asset/offers/offer1.png"),
                Collections.singletonList(6));
        try {
            View slot = bind(R.id.skins_list, 6);
            assertEquals(View.VISIBLE, slot.getVisibility());
            assertEquals("Ad title", text(slot, R.id.native_title));
            assertEquals("Ad text", text(slot, R.id.native_text));
        } finally {
            // Restores the empty ad and position list so later tests see no native ads, even when
            // an assertion fails.
            Native.set(new JSONObject(), new ArrayList<Integer>());
        }
    }

    // Coins, unlocks and the screens they open

    @Test
    public void buyingSkinWithExactPriceUnlocksIt() {
        // Exactly the price of the first skin, checking the boundary where the balance reaches
        // zero.
        SharedPreferencesFile.setCoinsCount(20);
        assertEquals("Unlock 20", text(bind(R.id.skins_list, 1), R.id.text_button));
        click(1);
        assertEquals("0", MainActivity.coinsCount.getText().toString());
        View bear = bind(R.id.skins_list, 1);
        assertEquals("Download", text(bear, R.id.text_button));
        assertEquals(View.GONE, bear.findViewById(R.id.layout_lock).getVisibility());
    }

    @Test
    public void tooFewCoinsShowDialogAndChangeNothing() {
        SharedPreferencesFile.setCoinsCount(19);
        click(1);
        assertEquals(activity.getString(R.string.no_coins), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The 50-coin header and the 30-coin first drawing must refuse as well, giving three
        // no-coins dialogs in all, with no screen started and the balance still 19.
        bind(R.id.skins_list, 0).performClick();
        bind(R.id.drawings_grid, 0).performClick();
        assertEquals(3, ShadowAlertDialog.getShownDialogs().size());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(19, SharedPreferencesFile.getCoinsCount());
        assertEquals("Unlock 20", text(bind(R.id.skins_list, 1), R.id.text_button));
    }

    @Test
    public void unlockAndBalanceSurviveRestart() {
        SharedPreferencesFile.setCoinsCount(25);
        click(1);
        // 25 − 20 leaves 5; the rebuilt MainActivity rereads both the balance and the unlocked
        // names from preferences, so the row still shows Download.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("5", MainActivity.coinsCount.getText().toString());
        assertEquals("Download", text(bind(R.id.skins_list, 1), R.id.text_button));
    }

    /**
     * The extras that the skins list and LandingActivity both pass for the first skin, under the
     * keys SkinPreviewActivity reads.
     */
    private static void assertPreviewOfBear(Intent intent) {
        assertEquals(SkinPreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("assets://skins/bear.png", intent.getStringExtra("imageUrl"));
        assertEquals("https://example.com/skins/bear.png", intent.getStringExtra("linkUrl"));
        assertEquals("Bear", intent.getStringExtra("imageName"));
    }

    @Test
    public void unlockedSkinOpensPreviewThatDownloadsIt() {
        SharedPreferencesFile.setCoinsCount(20);
        click(1);
        // Snapshot the video ad count after buying: the next open of the unlocked skin shows no
        // ad, and the one after shows exactly one.
        int shows = VideoAdsUtils.shows;
        click(1);
        assertEquals(shows, VideoAdsUtils.shows);
        click(1);
        assertEquals(shows + 1, VideoAdsUtils.shows);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertPreviewOfBear(intent);
        // The preview is started from that same intent, and its download button must enqueue a
        // request for exactly the link extra.
        SkinPreviewActivity preview = Robolectric.buildActivity(SkinPreviewActivity.class, intent).setup().get();
        assertEquals("Bear", text(preview.getWindow().getDecorView(), R.id.preview_name));
        preview.findViewById(R.id.preview_download).performClick();
        DownloadManager downloads = preview.getSystemService(DownloadManager.class);
        assertEquals(intent.getStringExtra("linkUrl"), shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void buyingDrawingUnlocksItsLesson() {
        SharedPreferencesFile.setCoinsCount(30);
        bind(R.id.drawings_grid, 0).performClick();
        assertEquals("0", MainActivity.coinsCount.getText().toString());
        View chicken = bind(R.id.drawings_grid, 0);
        assertEquals(View.GONE, chicken.findViewById(R.id.layout_icon_pencil_cost).getVisibility());
        assertEquals(View.VISIBLE, bind(R.id.drawings_grid, 1).findViewById(R.id.layout_icon_pencil_cost).getVisibility());

        // The started intent is replayed into LessonsActivity, which should show the drawing's
        // name.
        chicken.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        LessonsActivity lesson = Robolectric.buildActivity(LessonsActivity.class, intent).setup().get();
        assertEquals("Chicken", text(lesson.getWindow().getDecorView(), R.id.preview_name));
    }

    @Test
    public void getAllSkinsTakesFiftyCoinsAndListsEverySkin() {
        SharedPreferencesFile.setCoinsCount(50);
        bind(R.id.skins_list, 0).performClick();
        assertEquals("0", MainActivity.coinsCount.getText().toString());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), intent.getComponent().getClassName());

        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, intent).setup().get();
        // LandingActivity sets its ListView as the whole content view, so it is the first child of
        // android.R.id.content.
        ListView skins = (ListView) ((ViewGroup) landing.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, skins.getAdapter().getCount());
        skins.performItemClick(null, 0, 0);
        assertPreviewOfBear(shadowOf(landing).getNextStartedActivity());
    }
}
