/*
 * UpdateJs carries the app-update response: a code, the upgrade and force markers as strings, a
 * version, a package URL and a change log. It moves through a Parcel with all six fields in a
 * fixed order, and the private constructor reads them back in that order.
 */
package com.ralrazo.storm.entity;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public class UpdateJs implements Parcelable {

	// 错误码
	public int code;

	// 是否需要升级
	public String isUpgrade;
	// 最新版本号
	public String version;
	// 是否强制更新
	public String force;
	// 更新包下载路径
	public String pkgUrl;
	// 版本描述
	public String changeLog;

	public UpdateJs() {

	}

	/**
	 * The read order must match writeToParcel exactly. readString gives back null for a string
	 * written as null.
	 */
	private UpdateJs(Parcel source) {
		code = source.readInt();
		isUpgrade = source.readString();
		version = source.readString();
		force = source.readString();
		pkgUrl = source.readString();
		changeLog = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(code);

		dest.writeString(isUpgrade);
		dest.writeString(version);
		dest.writeString(force);
		dest.writeString(pkgUrl);
		dest.writeString(changeLog);
	}



	/**
	 * The creator is declared with a raw type, so callers see its results as Object unless they
	 * cast. The covariant overrides still return UpdateJs.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public UpdateJs[] newArray(int size) {
			return (new UpdateJs[size]);
		}

		@Override
		public UpdateJs createFromParcel(Parcel source) {
			return new UpdateJs(source);
		}
	};
}
