/*
 * Parcelable model in three levels: a MotifInfo holds two time strings and a list of Infos, and
 * each Infos holds a list of Stocks. Each level writes its fields in writeToParcel and reads them
 * back in a private Parcel constructor, reached through its CREATOR, so the objects can travel in
 * Intents and Bundles. Every reader must consume exactly the sequence its writer produces.
 * Changing one side alone shifts every later field.
 */
package com.ralrazo.storm.entity;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

@SuppressLint("ParcelCreator")
public class MotifInfo implements Parcelable {

	public String newestTime;
	public String systime;
	public ArrayList<Infos> infos;

	public MotifInfo(){}
	
	/**
	 * Reads in the same order writeToParcel writes: newestTime, systime, then the typed list,
	 * which is always a new non-null list here.
	 */
	private MotifInfo(Parcel in) {
		newestTime = in.readString();
		systime = in.readString();
		infos = new ArrayList<Infos>();
		in.readTypedList(infos, Infos.CREATOR);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public MotifInfo createFromParcel(Parcel in) {
			return new MotifInfo(in);
		}

		@Override
		public MotifInfo[] newArray(int size) {
			return new MotifInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(newestTime);
		dest.writeString(systime);
		dest.writeTypedList(infos);
	}

	public static class Infos implements Parcelable {
		public Integer id;
		public String isRec;
		public String seg;
		public ArrayList<Stocks> stocks;
		public String time;
		public String stime;
		public String title;
		public String url;
		public String saveInfos;
		/**
		 * Both default to 0. praise is not written to the parcel, so a copy read back always has
		 * praise 0.
		 */
		public Integer isReaded=0;
		public Integer praise=0;
		
		public Infos(){}
		
		/**
		 * Leaves stocks and saveInfos null and praise at 0; a null isReaded passed in here makes
		 * writeToParcel fail later.
		 */
		public Infos(Integer id, String isRec, String seg, String time,String stime, String title, String url,Integer isReaded) {
			super();
			this.id = id;
			this.isRec = isRec;
			this.seg = seg;
			this.time = time;
			this.stime = stime;
			this.title = title;
			this.url = url;
			this.isReaded = isReaded;
		}
		private Infos(Parcel in) {
			// The Integer id is filled by unboxing readInt, which matches writeInt on the write
			// side.
			id = in.readInt();
			isRec = in.readString();
			seg = in.readString();
			// stocks is always a fresh non-null list after reading, whatever was held before
			// writing.
			stocks = new ArrayList<Stocks>();
			in.readTypedList(stocks, Stocks.CREATOR);
			time = in.readString();
			stime = in.readString();
			title = in.readString();
			url = in.readString();
			saveInfos = in.readString();
			isReaded = in.readInt();
		}

		public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
			@Override
			public Infos createFromParcel(Parcel in) {
				return new Infos(in);
			}

			@Override
			public Infos[] newArray(int size) {
				return new Infos[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * writeInt unboxes id and isReaded, so both must be non-null before parceling or a
		 * NullPointerException is thrown. The field order here must match the private constructor
		 * exactly.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(id);
			dest.writeString(isRec);
			dest.writeString(seg);
			dest.writeTypedList(stocks);
			dest.writeString(time);
			dest.writeString(stime);
			dest.writeString(title);
			dest.writeString(url);
			dest.writeString(saveInfos);
			dest.writeInt(isReaded);
		}

		public static class Stocks implements Parcelable {
			public String code;
			public String name;

			/**
			 * Reads code then name, the same order writeToParcel uses.
			 */
			private Stocks(Parcel in) {
				code = in.readString();
				name = in.readString();
			}

			public Stocks() {
			}

			public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
				@Override
				public Stocks createFromParcel(Parcel in) {
					return new Stocks(in);
				}

				@Override
				public Stocks[] newArray(int size) {
					return new Stocks[size];
				}
			};

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(code);
				dest.writeString(name);
			}
		}
	}
}
