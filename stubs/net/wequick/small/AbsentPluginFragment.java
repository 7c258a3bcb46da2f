// Stand-in for a fragment of a Small plug-in that this build does not hold (the host's bbs, paper,
// video, circle, more and news plug-ins are other modules): Small.createObject hands one of these
// out for a "fragment-v4" uri that names no class, so a screen that hosts plug-in pages (the home
// tab bar) still runs. It shows the uri it stands for.
package net.wequick.small;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;

public class AbsentPluginFragment extends AppBaseFragment {
    static final String URI = "small.absentPluginUri";

    /** The uri of the plug-in page this fragment stands for. */
    public String getUri() {
        Bundle args = getArguments();
        return args == null ? "" : args.getString(URI, "");
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        TextView tv = new TextView(getActivity());
        tv.setGravity(Gravity.CENTER);
        tv.setText(getUri());
        return tv;
    }
}
