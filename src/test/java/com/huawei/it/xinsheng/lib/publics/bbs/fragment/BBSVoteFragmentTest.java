/*
 * Posts poll threads through the real form and holds the shared helpers that BBSDebateFragmentTest
 * and OlderThreadKindsTest reuse. open starts ThreadActivity the way the app does, and
 * openedThread builds the detail screen the form starts after a successful post. The tests cover
 * four cases: text options followed by casting a vote on the detail screen; picture options whose
 * picked files are uploaded; a poll kept as a draft and reopened with its duration; and an option
 * limit picked while the first option is empty. Each test checks the outcome against the newest
 * threads row on the rule's server.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadType;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.WheelView;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DraftAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.server.ForumEndpoints;

/** Send a poll thread with one subject and two text options. */
@RunWith(RobolectricTestRunner.class)
public class BBSVoteFragmentTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * This method is public so BBSDebateFragmentTest can call it on a new instance of this class.
     */
    @Before
    public void signInAndLoadBoards() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Xs.loadBoards();
    }

    /**
     * Lets ThreadActivity.post start the form from a plain activity, then builds ThreadActivity
     * from exactly that started intent. The form therefore gets the same extras post puts in for
     * the given kind, fid and tclass.
     */
    public static ThreadActivity open(BbsThreadType kind, String fid, String tclass) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ThreadActivity.post(kind, from, fid, tclass);
        // getNextStartedActivity consumes the recorded intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        ThreadActivity activity = Robolectric.buildActivity(ThreadActivity.class, intent).setup().get();
        Xs.settle(200);
        return activity;
    }

    /** The thread the form opened after posting (ThreadParams.open), started as Android would start it. */
    public static NewCardDetailActivity openedThread(Activity form) throws Exception {
        // peekNextStartedActivity leaves the intent in place, so the next line can still take it
        // with getNextStartedActivity.
        Xs.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        NewCardDetailActivity a = Robolectric.buildActivity(NewCardDetailActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        // Returns only once tv_content exists in the detail screen.
        Xs.await(() -> a.findViewById(R.id.tv_content) != null);
        return a;
    }

    /** The posted poll opens with its options, and a vote can be taken on it. */
    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    public void publishSendsTheVoteWithItsOptions() throws Exception {
        ThreadActivity activity = open(BbsThreadType.POLL, "2", "201");
        ((EditText) activity.findViewById(R.id.input_title_send_post_bbs)).setText("Which keyboard?");
        ((EditText) activity.findViewById(R.id.input_content_send_post_bbs)).setText("Pick one");
        ((EditText) activity.findViewById(R.id.subject_name)).setText("Layout");
        ViewGroup options = activity.findViewById(R.id.option_container);
        // The form must start with at least two option rows. Only the first two are filled.
        assertTrue(options.getChildCount() >= 2);
        ((EditText) options.getChildAt(0).findViewById(R.id.et_option)).setText("Tenkeyless");
        ((EditText) options.getChildAt(1).findViewById(R.id.et_option)).setText("Full size");
        activity.findViewById(R.id.title_bar_right).performClick();
        Xs.await(activity::isFinishing);
        NewCardDetailActivity detail = openedThread(activity);
        ListView shown = detail.findViewById(R.id.lv_options);
        // Waits until both option rows have been laid out as children before reading their text.
        Xs.await(() -> shown.getChildCount() == 2);
        assertEquals("Tenkeyless", ((TextView) shown.getChildAt(0).findViewById(R.id.tv_option)).getText().toString());
        assertEquals("Full size", ((TextView) shown.getChildAt(1).findViewById(R.id.tv_option)).getText().toString());
        // Tapping the second row must check its box. btn_vote then sends that choice.
        shown.getChildAt(1).performClick();
        Xs.await(() -> ((CheckBox) shown.getChildAt(1).findViewById(R.id.cb_select)).isChecked());
        detail.findViewById(R.id.btn_vote).performClick();
        // the option list is refreshed 100 ms after the rebind
        Xs.await(() -> {
            // Each check advances the main looper's clock by 100 ms, so the delayed refresh gets
            // to run between reads.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // After one vote, the second option must show one vote and all of the votes cast.
            return "1票/100%".contentEquals(((TextView) shown.getChildAt(1).findViewById(R.id.tv_percent)).getText());
        });
    }

    /** The picture type gives picture options; the poll keeps the uploaded picture ids. */
    @Test
    public void picturePollIsSentWithThePictureIds() throws Exception {
        ThreadActivity activity = open(BbsThreadType.POLL, "2", "201");
        ((EditText) activity.findViewById(R.id.input_title_send_post_bbs)).setText("Best view?");
        ((EditText) activity.findViewById(R.id.input_content_send_post_bbs)).setText("Pick one");
        ((EditText) activity.findViewById(R.id.subject_name)).setText("View");
        // rb_type_img switches the option rows to picture options, each with an iv_vote_photo to
        // tap.
        activity.findViewById(R.id.rb_type_img).performClick();
        ViewGroup options = activity.findViewById(R.id.option_container);
        for (int i = 0; i < 2; i++) {
            View option = options.getChildAt(i);
            ((EditText) option.findViewById(R.id.et_option)).setText("View " + i);
            // The photo tap starts an activity for result. The test answers it at once with a
            // PhotoBean list under "imagePaths", so no real picker runs.
            option.findViewById(R.id.iv_vote_photo).performClick();
            Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "view" + i + ".png");
            // Writes a five-byte file whose last byte is i, so the two pictures differ.
            Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            ArrayList<PhotoBean> picked = new ArrayList<>();
            picked.add(new PhotoBean(picture.getAbsolutePath()));
            shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("imagePaths", picked));
        }
        activity.findViewById(R.id.title_bar_right).performClick();
        Xs.await(activity::isFinishing);
        List<JSONObject> threads = ForumEndpoints.rows(server.server, "threads");
        // The first entry of vote.vote_data is the single subject, and its opts hold the options
        // in order.
        JSONObject subject = threads.get(threads.size() - 1).getJSONObject("vote").getJSONArray("vote_data").getJSONObject(0);
        for (int i = 0; i < 2; i++) {
            String id = subject.getJSONArray("opts").getJSONObject(i).getString("imgId");
            // The server keeps each upload as uploads/<imgId>_view<i>.png, so finding the file
            // proves that option i carries the id of its own picture.
            assertTrue(new File(server.server.getDataDir(), "uploads/" + id + "_view" + i + ".png").exists());
        }
    }

    /** A poll kept as a draft with a three-day duration is sent, when reopened, with that duration. */
    @Test
    public void reopenedDraftIsSentWithItsDuration() throws Exception {
        ThreadActivity activity = open(BbsThreadType.POLL, "2", "201");
        ((EditText) activity.findViewById(R.id.input_title_send_post_bbs)).setText("Team lunch");
        ((EditText) activity.findViewById(R.id.subject_name)).setText("Where");
        ViewGroup options = activity.findViewById(R.id.option_container);
        ((EditText) options.getChildAt(0).findViewById(R.id.et_option)).setText("Canteen");
        ((EditText) options.getChildAt(1).findViewById(R.id.et_option)).setText("Park");
        // select_time opens the duration dialog. Index 3 on day_wheel is expected to come out as
        // an endDays of 3.0 in the final check.
        activity.findViewById(R.id.select_time).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        ((WheelView) time.findViewById(R.id.day_wheel)).setCurrentItem(3);
        time.findViewById(R.id.btn_confirm).performClick();
        // Pressing back brings up a list dialog, and the row at position 1 is clicked. The single
        // draft found afterwards shows that this kept the form as a draft.
        activity.onBackPressed();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.items)).performItemClick(null, 1, 1);
        // Drafts are looked up by the user id, the current mask id and "0". Exactly one must
        // exist.
        List<DraftResult> drafts = DraftAdapter.queryAllData(String.valueOf(UserInfo.getUserId()), NickInfo.getMaskId(), "0");
        assertEquals(1, drafts.size());

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // postPoll with the draft id starts the form on that draft, again from a plain activity.
        ThreadActivity.postPoll(from, drafts.get(0).getId());
        ThreadActivity again = Robolectric.buildActivity(ThreadActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        Xs.settle(200);
        // the options are typed (again) in the reopened form
        ViewGroup againOptions = again.findViewById(R.id.option_container);
        ((EditText) againOptions.getChildAt(0).findViewById(R.id.et_option)).setText("Canteen");
        ((EditText) againOptions.getChildAt(1).findViewById(R.id.et_option)).setText("Park");
        // Sending the reopened draft must carry its duration through.
        again.findViewById(R.id.title_bar_right).performClick();
        Xs.await(again::isFinishing);
        List<JSONObject> threads = ForumEndpoints.rows(server.server, "threads");
        // endDays is compared as a double with a 0.01 tolerance.
        assertEquals(3.0, threads.get(threads.size() - 1).getJSONObject("vote").getDoubleValue("endDays"), 0.01);
    }

    /** With the first option left empty, the limit picked on the wheel is kept and sent as shown. */
    @Test
    public void limitPickedWithTheFirstOptionEmptyIsSentAsShown() throws Exception {
        ThreadActivity activity = open(BbsThreadType.POLL, "2", "201");
        ((EditText) activity.findViewById(R.id.input_title_send_post_bbs)).setText("Lunch");
        ((EditText) activity.findViewById(R.id.input_content_send_post_bbs)).setText("Pick some");
        ((EditText) activity.findViewById(R.id.subject_name)).setText("Where");
        // add_option adds a third row, so rows 0 to 2 exist. Row 0 is left empty and rows 1 and 2
        // are filled.
        activity.findViewById(R.id.add_option).performClick();
        ViewGroup options = activity.findViewById(R.id.option_container);
        ((EditText) options.getChildAt(1).findViewById(R.id.et_option)).setText("Canteen");
        ((EditText) options.getChildAt(2).findViewById(R.id.et_option)).setText("Noodle bar");
        for (int i = 0; i < 2; i++) { // picked, then confirmed once more as the wheel opens again
            activity.findViewById(R.id.option_limit).performClick();
            Dialog wheel = ShadowDialog.getLatestDialog();
            // Only the first opening moves the house wheel, to item 0. The second opening just
            // confirms what the wheel shows.
            if (i == 0) ((WheelView) wheel.findViewById(R.id.house)).setCurrentItem(0);
            wheel.findViewById(R.id.btn_confirm).performClick();
        }
        // The label must show the option string with 2, matching the two filled options.
        assertEquals(activity.getString(R.string.option, 2), ((TextView) activity.findViewById(R.id.option_limit_value)).getText().toString());
        activity.findViewById(R.id.title_bar_right).performClick();
        Xs.await(activity::isFinishing);
        List<JSONObject> threads = ForumEndpoints.rows(server.server, "threads");
        JSONObject subject = threads.get(threads.size() - 1).getJSONObject("vote").getJSONArray("vote_data").getJSONObject(0);
        // The empty first row is not sent: two options go out, with max "2".
        assertEquals(2, subject.getJSONArray("opts").size());
        assertEquals("2", subject.getString("max"));
    }
}
