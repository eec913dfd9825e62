/*
 * Parcelable data holders for a research report listing: ThemeStudy carries two time strings and a
 * list of Researchs, and each Researchs carries its own fields plus lists of
 * MotifInfo.Infos.Stocks and nested Motifs. Each class writes its fields in writeToParcel and
 * reads them back in a private Parcel constructor in the same order. Each also exposes a CREATOR
 * that the typed-list calls use to rebuild list elements. Moving a field in one method without the
 * other shifts every later read.
 */
package com.ralrazo.storm.entity;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 主题研究报告
 */
@SuppressLint("ParcelCreator")
public class ThemeStudy implements android.os.Parcelable{
	public String newestTime;
	public String systime;
	public ArrayList<Researchs> researchs;
	public ThemeStudy() {
	}
	private ThemeStudy(Parcel in) {
		newestTime=in.readString();
		systime=in.readString();
		// readTypedList fills the list it is handed, so the list is created before the call.
		researchs=new ArrayList<ThemeStudy.Researchs>();
		in.readTypedList(researchs, Researchs.CREATOR);
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(newestTime);
		dest.writeString(systime);
		dest.writeTypedList(researchs);
	}
	/**
	 * Used by readTypedList when this object is a list element, and by the platform to rebuild it
	 * from a Parcel.
	 */
	public static final android.os.Parcelable.Creator CREATOR = new Creator() {
        public ThemeStudy createFromParcel(Parcel in) {
            return new ThemeStudy(in);
        }

        public ThemeStudy[] newArray(int size) {
            return new ThemeStudy[size];
        }
    };
	
	@SuppressLint("ParcelCreator")
	public static class Researchs implements android.os.Parcelable{
		public Integer id;
		public String seg;
		public String time;
		public String title;
		public String url;
		public String isRec;//是否是推荐
		/**
		 * Not written to the Parcel, so a copy rebuilt from a Parcel always starts at 0.
		 */
		public Integer isReaded=0;//是否已读
		public ArrayList<MotifInfo.Infos.Stocks> stocks;//重点推荐
		public ArrayList<Motifs> motifs;
		public Researchs() {}
		private Researchs(Parcel in) {
			// Reads in writeToParcel's order: id, isRec, seg, time, title, url, then stocks and
			// motifs.
			id =in.readInt();
			isRec=in.readString();
			seg=in.readString();
			time=in.readString();
			title=in.readString();
			url=in.readString();
			stocks=new ArrayList<MotifInfo.Infos.Stocks>();
			in.readTypedList(stocks, MotifInfo.Infos.Stocks.CREATOR);
			motifs=new ArrayList<Motifs>();
			in.readTypedList(motifs, Motifs.CREATOR);
		}
		/**
		 * Sets only the scalar fields; stocks and motifs stay null and isReaded stays 0.
		 */
		public Researchs(Integer id,String seg,String isRec,String time,String title,String url,String readInfos){
			this.id=id;
			this.seg=seg;
			this.isRec=isRec;
			this.time=time;
			this.title=title;
			this.url=url;
		}
		@Override
		public int describeContents() {
			return 0;
		}
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// id is unboxed for writeInt, so it must be set before the object is parcelled.
			dest.writeInt(id);
			dest.writeString(isRec);
			dest.writeString(seg);
			dest.writeString(time);
			dest.writeString(title);
			dest.writeString(url);
			dest.writeTypedList(stocks);
			dest.writeTypedList(motifs);
		}
		public static final android.os.Parcelable.Creator CREATOR = new Creator() {
	        public Researchs createFromParcel(Parcel in) {
	            return new Researchs(in);
	        }
	        public Researchs[] newArray(int size) {
	            return new Researchs[size];
	        }
	    };
	    @SuppressLint("ParcelCreator")
	    public static class Motifs implements android.os.Parcelable{
	    	public String id;public String name;public Motifs(){}
	    	private Motifs(Parcel in){
	    		id=in.readString();
	    		name=in.readString();
	    	}
			@Override
			public int describeContents() {
				return 0;
			}
			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(id);
				dest.writeString(name);
			}
			public static final android.os.Parcelable.Creator CREATOR = new Creator() {
		        public Motifs createFromParcel(Parcel in) {
		            return new Motifs(in);
		        }
		        public Motifs[] newArray(int size) {
		            return new Motifs[size];
		        }
		    };
	    }
	}
	
	
}
