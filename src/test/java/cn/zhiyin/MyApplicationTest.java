package cn.zhiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.event.FlagHolderAlt;

import cn.cybevel.AdSlots;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    private final List<FlagHolderAlt> received = new ArrayList<>();

    @Subscribe
    public void onInit(FlagHolderAlt flag) {
        received.add(flag);
    }

    /** The splash and the tabs load their ads once the SDKs report ready after agreement. */
    @Test
    public void agreementSignalsTheSdksReady() {
        EventBus.getDefault().register(this);
        try {
            ((MyApplication) RuntimeEnvironment.getApplication()).initAfterAgreed();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, received.size());
        assertEquals(true, received.get(0).getFlag());
        assertEquals(RuntimeEnvironment.getApplication(), MyApplication.getContext());
        // The ad slots the screens rotate through are ready from the start.
        assertNotNull(AdSlots.nextBannerSlot());
    }
}
