package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.edu.viewlibrary.basic.BasicBean;
import com.google.gson.Gson;

/**
 * Base of the app's beans. A subclass that does not write its own fields parcels itself as its
 * JSON (the same form the server sends) and reads back through {@link #creator(Class)}.
 */
public abstract class BaseBean extends BasicBean implements Parcelable {

    private static final Gson GSON = new Gson();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GSON.toJson(this));
    }

    protected static <T extends BaseBean> Creator<T> creator(final Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                return GSON.fromJson(source.readString(), type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                return (T[]) java.lang.reflect.Array.newInstance(type, size);
            }
        };
    }
}
