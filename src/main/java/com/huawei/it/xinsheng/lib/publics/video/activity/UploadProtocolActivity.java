/*
 * Shows the video upload protocol. It reads an HTML asset, converts it with Html.fromHtml and puts
 * the result into tv_protocol. initViewData depends on initContentView having already looked up
 * tv_protocol. HwaManager gets a page view on create and a finish event on exit: sfinish_eve for a
 * gesture and cfinish_eve for a normal finish.
 */
package com.huawei.it.xinsheng.lib.publics.video.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaManager;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import z.td.component.utils.LogUtil;

public class UploadProtocolActivity extends AppBaseActivity  {
	private TextView tv_protocol;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HwaManager.get().performPv(R.id.protocol_vu_tok);
	}

	@Override
	protected void initActionBarView(boolean dayOrNight) {
		super.initActionBarView(dayOrNight);
		super.setActivityTitle(getString(R.string.upload_protocol));
		listenBackBtn(null);
	}
	@Override
	protected void initViewData() {
		InputStream open=null;
		try {
			// When AppConfigs.isEnglish is true the EN asset is opened; otherwise the CN asset is
			// used.
			open=getAssets().open( AppConfigs.isEnglish?"VideoUploadProtocolEN.html":"VideoUploadProtocolCN.html");
			ByteArrayOutputStream stream=new ByteArrayOutputStream();

			byte[] buff=new byte[8224];
			int len=0;
			// Copies the asset in 8224-byte chunks until read returns -1 at the end of the stream.
			// stream.toString() decodes the bytes with the platform default charset.
			while ((len=open.read(buff))!=-1) {
				stream.write(buff, 0, len);
			}
			tv_protocol.setText(Html.fromHtml(stream.toString()));
		} catch (IOException e) {
			LogUtil.$_sys("---Exception---"+e.getMessage());
		} finally {
			// open stays null when getAssets().open itself threw, so close is skipped in that
			// case.
			if (open!=null) {
				try {
					open.close();
				} catch (IOException e) {
					LogUtil.$_sys("---Exception---"+e.getMessage());
				}
			}
		}
	}

	@Override
	protected void initViewListener() {

	}

	@Override
	protected int getContentLayoutId() {
		// getDayOrNight() returning false selects the night layout.
		if (!getDayOrNight()) {
			return R.layout.activity_layout_protocol_night;
		}else {
			return R.layout.activity_layout_protocol;

		}

	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		tv_protocol = (TextView) findViewById(R.id.tv_protocol);
	}

	@Override
	protected void gestureFinishActivity() {
		super.gestureFinishActivity();
		HwaManager.get().performEvent(R.id.protocol_vu_tok,R.string.sfinish_eve,"1");
	}

	@Override
	protected void normalFinishActivity() {
		super.normalFinishActivity();
		HwaManager.get().performEvent(R.id.protocol_vu_tok,R.string.cfinish_eve,"1");
	}
}
