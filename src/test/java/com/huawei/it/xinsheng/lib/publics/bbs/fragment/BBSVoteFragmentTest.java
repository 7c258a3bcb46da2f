package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.server.ForumEndpoints;

/** Issue 5, A3: send a poll thread with one subject and two text options. */
@RunWith(RobolectricTestRunner.class)
public class BBSVoteFragmentTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void signInAndLoadBoards() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Xs.loadBoards();
    }

    public static ThreadActivity open(BbsThreadType kind, String fid, String tclass) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ThreadActivity.post(kind, from, fid, tclass);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ThreadActivity activity = Robolectric.buildActivity(ThreadActivity.class, intent).setup().get();
        Xs.settle(200);
        return activity;
    }

    @Test
    public void publishSendsTheVoteWithItsOptions() throws Exception {
        ThreadActivity activity = open(BbsThreadType.POLL, "2", "201");
        ((EditText) activity.findViewById(R.id.input_title_send_post_bbs)).setText("Which keyboard?");
        ((EditText) activity.findViewById(R.id.input_content_send_post_bbs)).setText("Pick one");
        ((EditText) activity.findViewById(R.id.subject_name)).setText("Layout");
        ViewGroup options = activity.findViewById(R.id.option_container);
        assertTrue(options.getChildCount() >= 2);
        ((EditText) options.getChildAt(0).findViewById(R.id.et_option)).setText("Tenkeyless");
        ((EditText) options.getChildAt(1).findViewById(R.id.et_option)).setText("Full size");
        activity.findViewById(R.id.title_bar_right).performClick();
        Xs.await(activity::isFinishing);
        List<JSONObject> threads = ForumEndpoints.rows(server.server, "threads");
        JSONObject t = threads.get(threads.size() - 1);
        assertEquals("Which keyboard?", t.getString("title"));
        assertEquals("poll", t.getString("topicType"));
        JSONArray vote = t.getJSONArray("vote_data");
        assertEquals("Layout", vote.getJSONObject(0).getString("title"));
        JSONArray opts = vote.getJSONObject(0).getJSONArray("opts");
        assertEquals("Tenkeyless", opts.getJSONObject(0).getString("txt"));
        assertEquals("Full size", opts.getJSONObject(1).getString("txt"));
        assertTrue(t.getLongValue("deadline") > System.currentTimeMillis() / 1000);
    }

    /** Issue 16 item 3: the picture type gives picture options; the poll keeps the uploaded picture ids. */
    @Test
    public void picturePollIsSentWithThePictureIds() throws Exception {
        ThreadActivity activity = open(BbsThreadType.POLL, "2", "201");
        ((EditText) activity.findViewById(R.id.input_title_send_post_bbs)).setText("Best view?");
        ((EditText) activity.findViewById(R.id.input_content_send_post_bbs)).setText("Pick one");
        ((EditText) activity.findViewById(R.id.subject_name)).setText("View");
        activity.findViewById(R.id.rb_type_img).performClick();
        ViewGroup options = activity.findViewById(R.id.option_container);
        for (int i = 0; i < 2; i++) {
            View option = options.getChildAt(i);
            ((EditText) option.findViewById(R.id.et_option)).setText("View " + i);
            option.findViewById(R.id.iv_vote_photo).performClick();
            Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "view" + i + ".png");
            Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            ArrayList<PhotoBean> picked = new ArrayList<>();
            picked.add(new PhotoBean(picture.getAbsolutePath()));
            shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("imagePaths", picked));
        }
        activity.findViewById(R.id.title_bar_right).performClick();
        Xs.await(activity::isFinishing);
        List<JSONObject> threads = ForumEndpoints.rows(server.server, "threads");
        JSONObject subject = threads.get(threads.size() - 1).getJSONArray("vote_data").getJSONObject(0);
        assertEquals(2, subject.getIntValue("voteType"));
        for (int i = 0; i < 2; i++) {
            String id = subject.getJSONArray("opts").getJSONObject(i).getString("imgId");
            assertTrue(new File(server.server.getDataDir(), "uploads/" + id + "_view" + i + ".png").exists());
        }
    }
}
