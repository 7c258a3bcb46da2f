/*
 * Reads MP3 and WMA entries from the external audio media store, ordered by title key, into
 * AudioBean objects holding name, album, size and file path; a null cursor gives an empty list.
 */
package com.huawei.it.xinsheng.lib.publics.widget.audioselect;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Audio.Media;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsFileUtils;

import java.util.ArrayList;

public class AudioUtils {
	public static ArrayList<AudioBean> getAllAudio(Context mContext) {
		Cursor cursor = mContext.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, null, "mime_type=? or mime_type=?", new String[] {"audio/mpeg", "audio/x-ms-wma"}, Media.TITLE_KEY);
		ArrayList<AudioBean> audios = new ArrayList<AudioBean>();
		if (cursor == null) {
			return audios;
		}
		// On a new cursor moveToNext goes to the first row, so an empty result skips the loop.
		if (cursor.moveToNext()) {
			do {
				AudioBean audio = new AudioBean();
				audio.setFileName(cursor.getString(cursor.getColumnIndexOrThrow(Media.DISPLAY_NAME)));
				audio.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow(Media.ALBUM)));
				// Size is read as a double and passed through fotmatFileSize before storing.
				double size = cursor.getDouble(cursor.getColumnIndexOrThrow(Media.SIZE));
				audio.setSize(XsFileUtils.fotmatFileSize(size));
				audio.setFileUrl(cursor.getString(cursor.getColumnIndexOrThrow(Media.DATA)));
				audios.add(audio);
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		return audios;
	}
}
