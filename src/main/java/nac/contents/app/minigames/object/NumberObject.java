package nac.contents.app.minigames.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One number cell of the subtraction grid, with its selection state and how its view is shown.
 */
public class NumberObject implements Parcelable {

	private String value;
	/** 1 while selected, 0 otherwise. */
	private int state;
	/** 0 shown, 1 shown disabled (selected), 2 removed. */
	private int modeOfView;
	/** Set when removed, until the flip animation has been started once. */
	private boolean dirty;

	public NumberObject(String value) {
		this.value = value;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, so both must change together.
	 */
	private NumberObject(Parcel in) {
		value = in.readString();
		state = in.readInt();
		modeOfView = in.readInt();
		dirty = in.readInt() == 1;
	}

	public int getIntValue() {
		// value must be a decimal integer, otherwise parseInt throws NumberFormatException.
		return Integer.parseInt(value);
	}

	public int getState() {
		return state;
	}

	public int getModeOfView() {
		return modeOfView;
	}

	/**
	 * A right pick keeps the cell selected and shows it disabled; dirty is left unchanged.
	 */
	public void markCorrect() {
		state = 1;
		modeOfView = 1;
	}

	public void markWrong() {
		state = 0;
		modeOfView = 2;
		// dirty makes consumeDirty report the removal once, so the flip animation starts only
		// once.
		dirty = true;
	}

	/**
	 * Returns true once per markWrong, then false until the next one.
	 */
	public boolean consumeDirty() {
		boolean wasDirty = dirty;
		dirty = false;
		return wasDirty;
	}

	/**
	 * dirty is not cleared here; only consumeDirty clears it.
	 */
	public void reset() {
		state = 0;
		modeOfView = 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(value);
		dest.writeInt(state);
		dest.writeInt(modeOfView);
		// The boolean is written as 1 or 0 and read back as == 1.
		dest.writeInt(dirty ? 1 : 0);
	}

	public static final Parcelable.Creator<NumberObject> CREATOR = new Parcelable.Creator<NumberObject>() {
		@Override
		public NumberObject createFromParcel(Parcel in) {
			return new NumberObject(in);
		}

		@Override
		public NumberObject[] newArray(int size) {
			return new NumberObject[size];
		}
	};
}
