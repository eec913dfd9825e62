/*
 * OptionalBean holds one watch-list entry: id, name, status, today's and total percent, update
 * time and an unread-update flag. It can be built from the HTTP bean or the database Optional
 * model, and transOptionalModel turns it back into an Optional. The status and percent getters
 * turn null into 0, while the fields themselves keep null. setLastPostion records list positions
 * and stores how far the entry moved in seqEffect. Only cid, name and status go through a Parcel,
 * so after a round trip every other field is back at its default.
 */
package com.ralrazo.storm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrazo.storm.entity.http.HttpOptionalBeanVo;
import com.obvirex.xrzgp.db.Optional;

public class OptionalBean implements Parcelable {

	/**
	 * -1 means no position has been recorded yet; setLastPostion checks for it to tell the first
	 * call from later ones.
	 */
	private int lastPostion = -1;
	private int seqEffect;

	private Integer cid;
	private String name;
	private Integer status;
	private Double percent;
	private Double totalPercent;
	private String updateTime;
	private boolean isHasUpdate;

	public OptionalBean() {
	}

	public OptionalBean(HttpOptionalBeanVo model) {
		this.cid = model.getId();
		this.name = model.getName();
		this.percent = model.getTodayPercent();
		this.totalPercent = model.getPercentage();
		this.status = model.getStatus();
		this.updateTime = model.getUpdateTime();
		// The Boolean from the HTTP bean is unboxed into the primitive field, so a null dotFlag
		// cannot be stored here.
		this.isHasUpdate = model.getDotFlag();
	}

	public OptionalBean(Optional model) {
		this.cid = model.getCid();
		this.name = model.getName();
		this.percent = model.getPercent();
		this.totalPercent = model.getTotalPercent();
		this.status = model.getStatus();
		this.updateTime = model.getUpdateTime();
		// The database keeps the flag as an integer; any value above 0 reads as true, and 0 or a
		// negative value reads as false.
		this.isHasUpdate = model.getIsHasUpdate() > 0 ? true : false;
	}

	/**
	 * The flag is not passed in, so it stays false.
	 */
	public OptionalBean(String name, Integer cid, Integer status,
			Double currentPercent, Double totalPercent, String updateTime) {
		this.cid = cid;
		this.name = name;
		this.percent = currentPercent;
		this.totalPercent = totalPercent;
		this.status = status;
		this.updateTime = updateTime;
	}

	public Integer getStatus() {
		// A null status reads as 0, so callers never have to unbox a null.
		return status == null ? 0 : status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * 转换为数据库model
	 * 
	 * @return
	 */
	public Optional transOptionalModel() {
		// The raw fields are passed, not the getters, so a null status or percent stays null in
		// the database model. The flag is written as 1 or 0, which the Optional constructor reads
		// back with its greater-than-0 test, so a round trip keeps it.
		return new Optional(null, this.cid, this.name, this.status,
				this.percent, this.totalPercent, this.updateTime,
				isHasUpdate ? 1 : 0);
	}

	public Integer getCid() {
		return cid;
	}

	public void setCid(Integer cid) {
		this.cid = cid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getPercent() {
		// Null reads as 0.0, because the int literal is widened and the result is boxed back to
		// Double.
		return percent == null ? 0 : percent;
	}

	public void setPercent(Double percent) {
		this.percent = percent;
	}

	public Double getTotalPercent() {
		return totalPercent == null ? 0 : totalPercent;
	}

	public void setTotalPercent(Double totalPercent) {
		this.totalPercent = totalPercent;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public boolean isHasUpdate() {
		return isHasUpdate;
	}

	public void setHasUpdate(boolean isHasUpdate) {
		this.isHasUpdate = isHasUpdate;
	}

	public int getSeqEffect() {
		return seqEffect;
	}

	public void setSeqEffect(int seqEffect) {
		this.seqEffect = seqEffect;
	}

	public int getLastPostion() {
		return lastPostion;
	}

	public void setLastPostion(int lastPostion) {
		// The first call only records the position and leaves seqEffect unchanged.
		if (this.lastPostion == -1) {
			this.lastPostion = lastPostion;
			return;
		}
		// The offset is old minus new. Moving from 5 to 2 gives 3, and moving from 2 to 5 gives
		// -3.
		this.seqEffect = this.lastPostion - lastPostion;
		this.lastPostion = lastPostion;
	}

	public static final Parcelable.Creator<OptionalBean> CREATOR = new Parcelable.Creator<OptionalBean>() {
		public OptionalBean createFromParcel(Parcel source) {
			// Values are read in the order writeToParcel writes them: cid, name, status. All other
			// fields keep their constructor defaults, including lastPostion at -1.
			OptionalBean item = new OptionalBean();
			// writeValue stores a null marker, so a null cid or status comes back as null rather
			// than 0.
			item.cid = (Integer) source.readValue(Integer.class
					.getClassLoader());
			item.name = source.readString();
			item.status = (Integer) source.readValue(Integer.class
					.getClassLoader());
			return item;
		}

		public OptionalBean[] newArray(int size) {
			return new OptionalBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in CREATOR, or the values land in the
		// wrong fields.
		dest.writeValue(this.cid);
		dest.writeString(this.name);
		dest.writeValue(this.status);
	}


}
