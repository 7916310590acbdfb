/*
 * Holds survey scheduling data and picks a cycle label from the batch string. getBatchInterval
 * counts whole days between two millisecond times and splits batch on semicolons into segments of
 * the form label:start-end. It parses each segment with the inner Batch class and returns the
 * label of the first segment whose inclusive day range holds that count.
 */
package com.garviza.common.activity.nps.beans;

import android.text.TextUtils;

public class NpsInterval {
	
    private String batch;
	private String intervals;
	private String npsId;
	private String npsTitle;
	private int qty;

	public String getBatchInterval(long endDate, long startDate) {
		String cycleNumber = "";
		// The result is "" when batch is empty, when it has no ':' or no '-' anywhere, or when no
		// segment matches.
		if (!TextUtils.isEmpty(batch) && batch.contains(":") && batch.contains("-")) {
			String[] batch = this.batch.split(";");
			if (batch != null && batch.length > 0) {
				// Integer division truncates toward zero, e.g. batch "1:0-7;2:8-30" with a 10-day
				// gap (864000000 ms) gives 10, skips the first segment and returns "2".
				int interval = (int) ((endDate - startDate) / 1000 / 60 / 60 / 24);
				for (String s : batch) {
					if (!TextUtils.isEmpty(s)) {
						Batch batch1 = new Batch(s);
						if (interval >= batch1.getDayStart() && interval <= batch1.getDayEnd()) {
							cycleNumber = batch1.getTimes();
							return cycleNumber;
						}
					}
				}
			}
		}
		return cycleNumber;
	}

	public String getBatch() {
		return batch;
	}

	public String getIntervals() {
		return intervals;
	}

	public String getNpsId() {
		return npsId;
	}

	public String getNpsTitle() {
		return npsTitle;
	}

	public int getQty() {
		return qty;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public void setIntervals(String intervals) {
		this.intervals = intervals;
	}

	public void setNpsId(String npsId) {
		this.npsId = npsId;
	}

	public void setNpsTitle(String npsTitle) {
		this.npsTitle = npsTitle;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	public class Batch {
		private int dayStart = -1;
		private int dayEnd = -1;
		private String times;

		/**
		 * If the segment does not split into exactly two parts on ':', or its range does not split
		 * into exactly two parts on '-', or a bound is not an integer, each bound left unparsed
		 * keeps -1. Such a range can match at most a count of -1.
		 */
		public Batch(String batch) {
			String[] split = batch.split(":");
			if (split != null && split.length == 2) {
				this.times = split[0];
				String[] split1 = split[1].split("-");
				if (split1 != null && split1.length == 2) {
					try {
						this.dayStart = Integer.valueOf(split1[0]);
						this.dayEnd = Integer.valueOf(split1[1]);
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
		}

		public int getDayEnd() {
			return dayEnd;
		}

		public int getDayStart() {
			return dayStart;
		}

		public String getTimes() {
			return times;
		}

		public void setDayEnd(int dayEnd) {
			this.dayEnd = dayEnd;
		}

		public void setDayStart(int dayStart) {
			this.dayStart = dayStart;
		}

		public void setTimes(String times) {
			this.times = times;
		}
	}
}
