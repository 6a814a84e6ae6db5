package com.example.haruspikus.starozitnostiharakapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.haruspikus.starozitnostiharakapp.Zbozi.Zbozi;
import com.example.haruspikus.starozitnostiharakapp.Zbozi.ZboziBodaky;
import com.example.haruspikus.starozitnostiharakapp.Zbozi.ZboziDlouhe;
import com.example.haruspikus.starozitnostiharakapp.Zbozi.ZboziKratke;
import com.example.haruspikus.starozitnostiharakapp.Zbozi.ZboziMedaile;
import com.example.haruspikus.starozitnostiharakapp.Zbozi.ZboziOstatni;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import shop.ShopServer;

/** The goods lists, the detail and the full-screen viewer against the shop's stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ZboziTest {
    private static final String[] CATEGORIES = {"chladne", "kratke", "dlouhe", "medaile", "bodaky", "ostatni"};
    private static final Class<?>[] LISTS = {Zbozi.class, ZboziKratke.class, ZboziDlouhe.class,
            ZboziMedaile.class, ZboziBodaky.class, ZboziOstatni.class};
    private static final int[] PICTURES = {R.id.ikona, R.id.ikona2, R.id.ikona3, R.id.ikona4, R.id.ikona5};

    private HttpServer server;
    private String base;

    @Before
    public void startShop() throws Exception {
        server = ShopServer.start(0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/AppData/";
        for (int i = 0; i < LISTS.length; i++) {
            LISTS[i].getField("URL").set(null, base + CATEGORIES[i] + ".php");
        }
    }

    @After
    public void stopShop() {
        server.stop(0);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    private static ListView loaded(final Activity list, final ListAdapter previous) throws Exception {
        final ListView lv = list.findViewById(R.id.listview);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter() != previous);
        return lv;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    private static void pull(Activity list) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.findViewById(R.id.swipe))).onRefresh();
    }

    private ZboziDetail openFirstItem() throws Exception {
        Zbozi list = open(Zbozi.class, null);
        shadowOf(loaded(list, null)).performItemClick(0);
        ZboziDetail detail = open(ZboziDetail.class, shadowOf(list).getNextStartedActivity());
        waitFor(() -> {
            for (int id : PICTURES) {
                if (((ImageView) detail.findViewById(id)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        return detail;
    }

    @Test
    public void eachListShowsItsGoods() throws Exception {
        List<String> goods = Files.readAllLines(Paths.get("stubs/shop/goods.tsv"), StandardCharsets.UTF_8);
        for (int i = 0; i < LISTS.length; i++) {
            List<String[]> items = new ArrayList<>();
            for (String row : goods) {
                if (row.startsWith(CATEGORIES[i] + "\t")) {
                    items.add(row.split("\t"));
                }
            }
            final ListView lv = loaded(open(LISTS[i].asSubclass(Activity.class), null), null);
            assertEquals(items.size(), lv.getAdapter().getCount());
            for (int row = 0; row < items.size(); row++) {
                ZboziModel item = (ZboziModel) lv.getAdapter().getItem(row);
                assertEquals(items.get(row)[1], item.getNazev());
                assertEquals("Cena:  " + items.get(row)[3], item.getCena());
            }
            waitFor(() -> lv.getChildCount() > 0
                    && ((ImageView) lv.getChildAt(0).findViewById(R.id.imageViewIkona)).getDrawable() != null);
            assertEquals(items.get(0)[1], ((TextView) lv.getChildAt(0).findViewById(R.id.textViewNazev)).getText());
            assertEquals("Cena:  " + items.get(0)[3], ((TextView) lv.getChildAt(0).findViewById(R.id.textViewCena)).getText());
        }
    }

    @Test
    public void pullToRefreshLoadsAgain() throws Exception {
        Zbozi list = open(Zbozi.class, null);
        ListView lv = loaded(list, null);
        pull(list);
        assertEquals(2, loaded(list, lv.getAdapter()).getAdapter().getCount());
    }

    @Test
    public void offlineSnackbarRetriesAndPullWorksAfterwards() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        for (Class<?> type : LISTS) {
            Activity list = open(type.asSubclass(Activity.class), null);
            shadowOf(Looper.getMainLooper()).idle();
            TextView text = list.findViewById(com.nispok.snackbar.R.id.sb__text);
            assertEquals("Není připojení k interneru", text.getText().toString());
            list.findViewById(com.nispok.snackbar.R.id.sb__action).performClick();
            ListView lv = loaded(list, null);
            pull(list);
            loaded(list, lv.getAdapter());
        }
    }

    @Test
    public void rowOpensDetailOfThatItem() throws Exception {
        ZboziDetail detail = openFirstItem();
        assertEquals("Šavle vz. 1845", ((TextView) detail.findViewById(R.id.nazev)).getText().toString());
        assertEquals("Cena:  12500", ((TextView) detail.findViewById(R.id.cena)).getText().toString());
        assertEquals("Důstojnická šavle rakouské pěchoty s pochvou.",
                ((TextView) detail.findViewById(R.id.popis)).getText().toString());
        ZboziModel item = detail.getIntent().getParcelableExtra(ZboziDetail.EXTRA_ZBOZI);
        assertArrayEquals(new String[]{item.getObrazek(), item.getObrazek2(), item.getObrazek3(),
                item.getObrazek4(), item.getObrazek5()}, item.getObrazky());
    }

    @Test
    public void detailButtonMailsAboutTheItem() throws Exception {
        ZboziDetail detail = openFirstItem();
        detail.findViewById(R.id.fab).performClick();
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("info@shop.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Zájem o Šavle vz. 1845", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void eachPictureOpensFullscreenZoomable() throws Exception {
        ZboziDetail detail = openFirstItem();
        int[] views = {R.id.fullscreenImage, R.id.fullscreenImage2, R.id.fullscreenImage3,
                R.id.fullscreenImage4, R.id.fullscreenImage5};
        for (int i = 0; i < PICTURES.length; i++) {
            detail.findViewById(PICTURES[i]).performClick();
            Intent intent = shadowOf(detail).getNextStartedActivity();
            Bitmap bitmap = intent.getParcelableExtra("BitmapImage" + (i == 0 ? "" : i + 1));
            assertNotNull(bitmap);
            DetailFullscreen fullscreen = open(DetailFullscreen.class, intent);
            ImageView shown = fullscreen.findViewById(views[i]);
            assertSame(bitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
            for (int view : views) {
                assertEquals(ImageView.ScaleType.MATRIX, ((ImageView) fullscreen.findViewById(view)).getScaleType());
            }
        }
    }

    @Test
    public void failedOrWrongAnswerLeavesEmptyList() throws Exception {
        server.createContext("/wrong.php", exchange -> {
            byte[] body = "{\"Zbozi\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        for (String url : new String[]{base.replace("AppData/", "wrong.php"), "http://127.0.0.1:1/AppData/chladne.php"}) {
            Zbozi.URL = url;
            Zbozi list = open(Zbozi.class, null);
            assertEquals(0, loaded(list, null).getAdapter().getCount());
            assertFalse(list.isFinishing());
        }
    }

    @Test
    public void upArrowLeadsToMainMenu() throws Exception {
        Zbozi list = open(Zbozi.class, null);
        assertNotNull(((Toolbar) list.findViewById(R.id.toolbar)).getNavigationIcon());
        // Robolectric does not carry out Activity.navigateUpTo, so the intent that the arrow goes
        // up to is checked.
        assertEquals(MainActivity.class.getName(),
                list.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
