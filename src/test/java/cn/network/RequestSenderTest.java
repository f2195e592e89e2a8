/*
 * Sends AdRequest2 requests through RequestSender to a local HTTP server that serves the test
 * resources' server folder, and checks the event posted on the default EventBus for each request
 * code. The test registers itself as a subscriber, every posted event lands in a queue, and
 * request sends one request and takes the next event. Codes 7 to 14 each yield their own event
 * type, filled from the served documents. A missing document or a closed port posts nothing.
 */
package cn.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.event.AdConfigHolder;
import app.event.AdConfigHolderAlt;
import app.event.ChannelConfig;
import app.event.MobsConfig;
import app.event.MusicOpenConfig;
import app.event.QrCodeInfo;
import app.event.UpdateInfo;
import cn.network.okhttp.HttpParams;
import cn.velmetia.GuitarShopInfo;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RequestSenderTest {

    private static final String API = "https://api.example/public/";
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private HttpServer server;

    /**
     * A parameter of type Object takes every posted event, whatever its class.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(Paths.get(getClass().getResource("/server").toURI()), 0);
        System.setProperty(RequestSender.SERVER_SETTING, "http://localhost:" + server.getAddress().getPort());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Sticky events are dropped too, so none left by this test reach a subscriber registered
        // later.
        EventBus.getDefault().removeAllStickyEvents();
        System.clearProperty(RequestSender.SERVER_SETTING);
        server.stop(0);
    }

    /**
     * Waits up to 10 seconds and gives null if no event arrives in that time.
     */
    private Object request(String url, int type) throws InterruptedException {
        RequestSender.send(RuntimeEnvironment.getApplication(), new AdRequest2(url, new HttpParams.HttpParam[0], type));
        return events.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void eachRequestCodePostsTheEventItsSubscribersTake() throws Exception {
        QrCodeInfo qr = (QrCodeInfo) request(API + "get_qrcode_info", 7);
        assertEquals("知音", qr.getQrName());
        assertEquals("do re mi", qr.getKeyWord());
        assertEquals(3, qr.getVersionCode());
        assertFalse(qr.isShowGtp());
        assertFalse(((MobsConfig) request(API + "get_music_mobs_flag", 8)).isMobs());
        UpdateInfo update = (UpdateInfo) request(API + "get_new_music_version", 9);
        assertEquals(5, update.getVersionCode());
        // The expected download URL is built from the port the server is running on.
        assertEquals("http://localhost:" + server.getAddress().getPort() + "/update.apk", update.getDownloadUrl());
        GuitarShopInfo shop = (GuitarShopInfo) request(API + "get_guitars", 10);
        assertTrue(shop.isShowAd());
        assertEquals("Guitar", shop.getGoods().get(0).title);
        // Requests to other hosts are expected to be answered by the same local server.
        AdConfigHolder p3 = (AdConfigHolder) request("https://www.app.example/public/get_ads_p3", 11);
        assertEquals("P3 goods", p3.adConfig.getGuitars().get(0).title);
        AdConfigHolderAlt p4 = (AdConfigHolderAlt) request("https://www.app.example/public/get_ads_p4", 12);
        assertFalse(p4.adConfig.isShowAdFlag());
        assertEquals("P4 goods", p4.adConfig.getGuitars().get(0).title);
        ChannelConfig channels = (ChannelConfig) request("https://www.server.example/public/get_ads_config", 13);
        assertEquals(30, channels.getMyself());
        assertEquals(40, channels.getBanner());
        MusicOpenConfig open = (MusicOpenConfig) request("https://www.server.example/public/get_ads_switch2", 14);
        assertEquals(Arrays.asList(3, 7), open.musicIds);
    }

    @Test
    public void aMissingDocumentOrServerPostsNothing() throws Exception {
        // Binding to port 0 takes a free port. Once the socket is closed nothing listens there, so
        // the request below cannot connect.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // get_missing is expected to find no document in the served folder.
        RequestSender.send(RuntimeEnvironment.getApplication(),
                new AdRequest2(API + "get_missing", new HttpParams.HttpParam[0], 7));
        RequestSender.send(RuntimeEnvironment.getApplication(),
                new AdRequest2("http://localhost:" + closedPort + "/public/get_qrcode_info", new HttpParams.HttpParam[0], 7));
        // Requests go out one after another, so this one's event comes after anything the two above posted.
        assertTrue(request(API + "get_music_mobs_flag", 8) instanceof MobsConfig);
        // A poll without a timeout returns at once, and null shows that the two failed requests
        // added no event.
        assertNull(events.poll());
    }
}
