/*
 * Turns UTF-8 bytes into text, and turns JSON text into a list of FrigateData with one entry for
 * each object in the top-level data array.
 */
package com.prideria.data;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {
	public static String TAG = "jsonParser";

	/**
	 * Returns null for null input or when the charset is unsupported.
	 */
	public static String decodeUtf8(byte[] b) {
		String s = null;
		if (b != null) {
			try {
				s = new String(b, "utf-8");
				return s;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return s;
		}
		return s;
	}

	/**
	 * A missing tag, click or long_click key becomes an empty string. An element that fails to
	 * read is skipped, and a missing or malformed data array is logged, with the entries added so
	 * far returned, so the result is never null. Example: {"data":[{"tag":"a"},5]} gives one entry
	 * with tag a and empty actions, and 5 is skipped.
	 */
	public static ArrayList<FrigateData> parseFrigateData(String json) {
		ArrayList<FrigateData> arrayList = new ArrayList<>();
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONArray dataArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < dataArray.length(); i++) {
					try {
						JSONObject object = dataArray.getJSONObject(i);
						String tag = "";
						if (object.has("tag")) {
							tag = object.getString("tag");
						}
						String onClick = "";
						if (object.has("click")) {
							onClick = object.getString("click");
						}
						String onLongClick = "";
						if (object.has("long_click")) {
							onLongClick = object.getString("long_click");
						}
						arrayList.add(new FrigateData(tag,onClick,onLongClick,object));
					} catch (Exception e) {

					}
				}
			} catch (Exception e) {
				Log.e(TAG, "json parser error "+e.getMessage() );
			}
		}
		return arrayList;
	}

}
