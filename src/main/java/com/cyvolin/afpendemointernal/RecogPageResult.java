/*
 * Holds a page's handwriting recognition result in a form that can travel through an Android
 * Parcel: a list of RecogPage entries, each pairing a recognized string with a Rect, plus a plain
 * text string and a styled text builder. The constructors that read from a Parcel must take fields
 * in exactly the order the matching writeToParcel writes them, because Parcel values are read back
 * by position.
 */
package com.cyvolin.afpendemointernal;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.ArrayList;

public class RecogPageResult implements Parcelable {

	public static class RecogPage implements Parcelable {
		public String recogResult;
		public Rect rect;

		public RecogPage() {
		}

		/**
		 * Reads the string first, then the Rect, matching the order writeToParcel uses.
		 */
		protected RecogPage(Parcel in) {
			recogResult = in.readString();
			rect = in.readParcelable(Rect.class.getClassLoader());
		}

		public static final Creator<RecogPage> CREATOR = new Creator<RecogPage>() {
			@Override
			public RecogPage createFromParcel(Parcel in) {
				return new RecogPage(in);
			}

			@Override
			public RecogPage[] newArray(int size) {
				return new RecogPage[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(recogResult);
			dest.writeParcelable(rect, flags);
		}
	}




	public ArrayList<RecogPage> recogs = new ArrayList<>();
	public String text;
	public SpannableStringBuilder mSpannableStringBuilder;


	public RecogPageResult() {
	}

	protected RecogPageResult(Parcel in) {
		recogs = in.createTypedArrayList(RecogPage.CREATOR);
		text = in.readString();
		// TextUtils gives back whichever CharSequence type fits the stored text, so the result is
		// normalized: a builder is kept as is, a SpannableString is copied into a new builder, and
		// any other type yields an empty builder.
		CharSequence text2 = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
		if(text2 instanceof  SpannableStringBuilder){
			mSpannableStringBuilder=(SpannableStringBuilder) text2;
		}else if(text2 instanceof SpannableString){
			mSpannableStringBuilder=new SpannableStringBuilder(text2);
		}else{
			mSpannableStringBuilder=new SpannableStringBuilder();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(recogs);
		dest.writeString(text);
		TextUtils.writeToParcel(mSpannableStringBuilder,dest,flags);
	}
	public static final Creator<RecogPageResult> CREATOR = new Creator<RecogPageResult>() {
		@Override
		public RecogPageResult createFromParcel(Parcel in) {
			return new RecogPageResult(in);
		}

		@Override
		public RecogPageResult[] newArray(int size) {
			return new RecogPageResult[size];
		}
	};
}
