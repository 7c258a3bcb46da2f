/*
 * Builds, once at class load, a static table that maps eighty text tokens of the form [face:N] to
 * drawable resource IDs. Callers read the public static field directly to turn a token into an
 * image resource, or iterate it to list every face. The class declares no methods, so the static
 * initializer below is the only code that fills the table.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput;

import com.huawei.it.xinsheng.lib.publics.R;

import java.util.LinkedHashMap;

public class FaceData {
	
	/**
	 * Keys are the exact token text, brackets included: get("[face:12]") returns
	 * R.drawable.face12, and any token missing from the table returns null.
	 */
	public static LinkedHashMap<String, Integer> faceDataMap;
	static{
		// A LinkedHashMap keeps insertion order, so iteration runs from [face:1] through [face:80]
		// rather than in hash order.
		faceDataMap = new LinkedHashMap<>();
		// Every key is unique; putting the same token again would replace its drawable but keep
		// its original position in the iteration order.
		faceDataMap.put("[face:1]", R.drawable.face1);
		faceDataMap.put("[face:2]", R.drawable.face2);
		faceDataMap.put("[face:3]", R.drawable.face3);
		faceDataMap.put("[face:4]", R.drawable.face4);
		faceDataMap.put("[face:5]", R.drawable.face5);
		faceDataMap.put("[face:6]", R.drawable.face6);
		faceDataMap.put("[face:7]", R.drawable.face7);
		faceDataMap.put("[face:8]", R.drawable.face8);
		faceDataMap.put("[face:9]", R.drawable.face9);
		faceDataMap.put("[face:10]", R.drawable.face10);
		faceDataMap.put("[face:11]", R.drawable.face11);
		faceDataMap.put("[face:12]", R.drawable.face12);
		faceDataMap.put("[face:13]", R.drawable.face13);
		faceDataMap.put("[face:14]", R.drawable.face14);
		faceDataMap.put("[face:15]", R.drawable.face15);
		faceDataMap.put("[face:16]", R.drawable.face16);
		faceDataMap.put("[face:17]", R.drawable.face17);
		faceDataMap.put("[face:18]", R.drawable.face18);
		faceDataMap.put("[face:19]", R.drawable.face19);
		// Lookups compare whole strings, so [face:20] and [face:2] are separate keys and a prefix
		// never matches.
		faceDataMap.put("[face:20]", R.drawable.face20);
		faceDataMap.put("[face:21]", R.drawable.face21);
		faceDataMap.put("[face:22]", R.drawable.face22);
		faceDataMap.put("[face:23]", R.drawable.face23);
		faceDataMap.put("[face:24]", R.drawable.face24);
		faceDataMap.put("[face:25]", R.drawable.face25);
		faceDataMap.put("[face:26]", R.drawable.face26);
		faceDataMap.put("[face:27]", R.drawable.face27);
		faceDataMap.put("[face:28]", R.drawable.face28);
		faceDataMap.put("[face:29]", R.drawable.face29);
		faceDataMap.put("[face:30]", R.drawable.face30);
		faceDataMap.put("[face:31]", R.drawable.face31);
		faceDataMap.put("[face:32]", R.drawable.face32);
		faceDataMap.put("[face:33]", R.drawable.face33);
		faceDataMap.put("[face:34]", R.drawable.face34);
		faceDataMap.put("[face:35]", R.drawable.face35);
		faceDataMap.put("[face:36]", R.drawable.face36);
		faceDataMap.put("[face:37]", R.drawable.face37);
		faceDataMap.put("[face:38]", R.drawable.face38);
		faceDataMap.put("[face:39]", R.drawable.face39);
		// The number inside a token is not parsed, so "[face:040]" or "[face: 40]" would not find
		// this entry.
		faceDataMap.put("[face:40]", R.drawable.face40);
		faceDataMap.put("[face:41]", R.drawable.face41);
		faceDataMap.put("[face:42]", R.drawable.face42);
		faceDataMap.put("[face:43]", R.drawable.face43);
		faceDataMap.put("[face:44]", R.drawable.face44);
		faceDataMap.put("[face:45]", R.drawable.face45);
		faceDataMap.put("[face:46]", R.drawable.face46);
		faceDataMap.put("[face:47]", R.drawable.face47);
		faceDataMap.put("[face:48]", R.drawable.face48);
		faceDataMap.put("[face:49]", R.drawable.face49);
		faceDataMap.put("[face:50]", R.drawable.face50);
		faceDataMap.put("[face:51]", R.drawable.face51);
		faceDataMap.put("[face:52]", R.drawable.face52);
		faceDataMap.put("[face:53]", R.drawable.face53);
		faceDataMap.put("[face:54]", R.drawable.face54);
		faceDataMap.put("[face:55]", R.drawable.face55);
		faceDataMap.put("[face:56]", R.drawable.face56);
		faceDataMap.put("[face:57]", R.drawable.face57);
		faceDataMap.put("[face:58]", R.drawable.face58);
		faceDataMap.put("[face:59]", R.drawable.face59);
		faceDataMap.put("[face:60]", R.drawable.face60);
		faceDataMap.put("[face:61]", R.drawable.face61);
		faceDataMap.put("[face:62]", R.drawable.face62);
		faceDataMap.put("[face:63]", R.drawable.face63);
		faceDataMap.put("[face:64]", R.drawable.face64);
		faceDataMap.put("[face:65]", R.drawable.face65);
		faceDataMap.put("[face:66]", R.drawable.face66);
		faceDataMap.put("[face:67]", R.drawable.face67);
		faceDataMap.put("[face:68]", R.drawable.face68);
		faceDataMap.put("[face:69]", R.drawable.face69);
		faceDataMap.put("[face:70]", R.drawable.face70);
		faceDataMap.put("[face:71]", R.drawable.face71);
		faceDataMap.put("[face:72]", R.drawable.face72);
		faceDataMap.put("[face:73]", R.drawable.face73);
		faceDataMap.put("[face:74]", R.drawable.face74);
		faceDataMap.put("[face:75]", R.drawable.face75);
		faceDataMap.put("[face:76]", R.drawable.face76);
		faceDataMap.put("[face:77]", R.drawable.face77);
		faceDataMap.put("[face:78]", R.drawable.face78);
		faceDataMap.put("[face:79]", R.drawable.face79);
		// This is the last of eighty entries, so size() is 80; adding face81 needs another put and
		// a face81 drawable, because R.drawable.face81 must exist for this to compile.
		faceDataMap.put("[face:80]", R.drawable.face80);
	}
}
