/*
 * Robolectric tests of the shared layers. They post through AsyncHttpUtil both to the server and
 * to a refused port, and parse JSON with FastJsonUtils. They also format server timestamps in
 * seconds and milliseconds under UTC, and swap data and case views with VaryViewHelper. The last
 * test checks that an uncaught exception writes a crash file whose flag the next onCreate clears
 * once the report is uploaded.
 */
package com.zalbero.common.yingyangcan;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zalbero.common.yingyangcan.base.BaseContent;
import com.zalbero.common.yingyangcan.base.BaseMethod;
import com.zalbero.common.yingyangcan.base.BaseSharePreferences;
import com.zalbero.common.yingyangcan.bean.DiscoveryBean;
import com.zalbero.common.yingyangcan.recycle.VaryViewHelper;
import com.zalbero.common.yingyangcan.utils.AsyncHttpUtil;
import com.zalbero.common.yingyangcan.utils.FastJsonUtils;
import com.zalbero.common.yingyangcan.utils.StringUtils;
import com.zalbero.common.yingyangcan.utils.http.ExceptionType;
import com.zalbero.common.yingyangcan.utils.http.IUpdateUI;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import static com.zalbero.common.yingyangcan.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The shared rules that every job rests on: posting to the server, parsing, dates, the case views, crash reports. */
@RunWith(RobolectricTestRunner.class)
public class InfrastructureTest {

    /** Records what AsyncHttpUtil reports, and on which thread. */
    private static class Recorder implements IUpdateUI<String> {
        /**
         * Entries in arrival order, so the asserted strings also check the order of the callbacks.
         */
        final List<String> calls = new ArrayList<>();
        final boolean throwInUpdata;

        Recorder(boolean throwInUpdata) {
            this.throwInUpdata = throwInUpdata;
        }

        @Override
        public void updata(String json) throws JSONException {
            // Records whether the callback ran on the main looper and whether the answer contains
            // an errno key, giving "updata:true:true" in the normal case.
            calls.add("updata:" + (Looper.myLooper() == Looper.getMainLooper()) + ":" + json.contains("\"errno\""));
            if (throwInUpdata) {
                // Lets the test check that an exception thrown inside updata still ends in finish
                // and is not reported as a failure.
                throw new JSONException("broken");
            }
        }

        @Override
        public void sendFail(ExceptionType type) {
            calls.add("fail:" + type);
        }

        @Override
        public void finish() {
            calls.add("finish");
        }
    }

    @Test
    public void postHandsTheAnswerOnTheMainThreadThenFinishesAndReportsFailures() {
        final Recorder ok = new Recorder(false);
        new AsyncHttpUtil<>(RuntimeEnvironment.getApplication(), String.class, ok).post(BaseContent.AD, new RequestParams(), false);
        waitFor("the answer", () -> ok.calls.contains("finish"));
        // Exactly one updata and then finish, with no failure in between.
        assertEquals("[updata:true:true, finish]", ok.calls.toString());

        final Recorder broken = new Recorder(true);
        new AsyncHttpUtil<>(RuntimeEnvironment.getApplication(), String.class, broken).post(BaseContent.AD, new RequestParams(), false);
        waitFor("the answer", () -> broken.calls.contains("finish"));
        // The JSONException from updata leaves the same sequence: no fail entry appears.
        assertEquals("[updata:true:true, finish]", broken.calls.toString());

        final Recorder refused = new Recorder(false);
        new AsyncHttpUtil<>(RuntimeEnvironment.getApplication(), String.class, refused)
                .post("http://www.api-server.example:1/api.php", new RequestParams(), false);
        waitFor("the failure", () -> refused.calls.contains("finish"));
        assertEquals("[fail:NETWORK, finish]", refused.calls.toString());
    }

    @Test
    public void parsingAndDatesFollowTheServersUnits() {
        // An empty string gives an empty list that can still be added to, rather than null.
        List<DiscoveryBean> none = FastJsonUtils.getObjectsList("", DiscoveryBean.class);
        none.add(new DiscoveryBean());
        assertEquals(1, none.size());
        assertEquals("t", FastJsonUtils.getObjectsList("[{\"title\":\"t\"}]", DiscoveryBean.class).get(0).getTitle());

        // Fixes the zone so that the expected dates hold on any machine: 1500000000 seconds is
        // 2017-07-14 02:40 UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("2017-07-14", StringUtils.timeStamp2Date("1500000000", "yyyy-MM-dd"));
        // The literal text "null" from the server formats as an empty string.
        assertEquals("", StringUtils.timeStamp2Date("null", "yyyy-MM-dd"));
        // getDay takes milliseconds, so three zeros are appended to the same seconds value and the
        // day comes out the same.
        assertEquals("2017-07-14", BaseMethod.getDay("1500000000" + "000"));
        assertEquals("2017-07-14 02:40", BaseMethod.getDateTime("1500000000000"));
    }

    @Test
    public void caseViewsTakeTheDataViewsPlaceAndRetry() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        TextView data = new TextView(RuntimeEnvironment.getApplication());
        parent.addView(data);
        VaryViewHelper helper = new VaryViewHelper(data);
        helper.showLoadingView();
        // The loading view takes the data view's slot inside the parent.
        assertTrue(parent.getChildAt(0) != data);
        final boolean[] retried = {false};
        helper.showErrorView(v -> retried[0] = true);
        // The retry button is searched for in the parent because the error view now sits where the
        // data view was.
        parent.findViewById(R.id.vary_btn_retry).performClick();
        assertTrue(retried[0]);
        helper.showDataView();
        // The data view returns to the same slot and is shown again.
        assertSame(data, parent.getChildAt(0));
        assertEquals(View.VISIBLE, data.getVisibility());
    }

    @Test
    public void aCrashIsWrittenDownAndUploadedOnTheNextStart() {
        BaseSharePreferences prefs = MyApplication.getInstance().getBaseSharePreference();
        // Calls the process's default handler directly, as a crash on this thread would.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        // "1" marks a crash file that is waiting to be uploaded.
        assertEquals("1", prefs.readIsErrorFile());
        assertTrue(new File(prefs.readErrorFile()).exists());

        // Running onCreate again plays the next start, which is expected to upload the file and
        // set the flag back to "0".
        MyApplication.getInstance().onCreate();
        waitFor("the uploaded crash report", () -> "0".equals(prefs.readIsErrorFile()));
    }
}
