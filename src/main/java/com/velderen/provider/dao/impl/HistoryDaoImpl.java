/*
 * Stores history entries, each holding content text, a date and a count, in the content provider
 * table at HistoryTableData.contentUri. recordVisit is the main path: it looks the text up and
 * either raises the count of the first match through updateById or creates a row through insert.
 * The remaining methods delete one row by ID, wipe the table, or read every row back.
 */
package com.velderen.provider.dao.impl;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.edu.viewlibrary.utils.EduLog;
import com.velderen.beans.HistoryBean;
import com.velderen.provider.dao.HistoryDao;
import com.velderen.provider.sqlite.TableInfo.HistoryTableData;

import java.util.ArrayList;
import java.util.List;

public class HistoryDaoImpl implements HistoryDao {

	private ContentResolver contentResolver;

	public HistoryDaoImpl(Context context) {
		this.contentResolver = context.getContentResolver();
	}

	@Override
	public HistoryBean insert(HistoryBean item) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("his_content", item.getContent());
		initialValues.put("his_date", item.getDate());
		initialValues.put("his_count", item.getCount());
		// The URI returned by the provider ends in the new row ID; parseId extracts it and the
		// item keeps it.
		long id = ContentUris.parseId(
				contentResolver.insert(HistoryTableData.contentUri, initialValues));
		item.setId(id);
		return item;
	}

	@Override
	public void recordVisit(String content) {
		String where = "his_content=?";
		String[] whereArgs = { content };
		Cursor cursor = contentResolver.query(HistoryTableData.contentUri, null, where, whereArgs, null);
		// Only the first row with this content is read. The cursor can be closed before the update
		// because the values have already been copied into the item.
		if (cursor.moveToFirst()) {
			HistoryBean item = new HistoryBean();
			item.setId(cursor.getLong(cursor.getColumnIndex("_id")));
			item.setContent(cursor.getString(cursor.getColumnIndex("his_content")));
			item.setDate(cursor.getLong(cursor.getColumnIndex("his_date")));
			item.setCount(cursor.getInt(cursor.getColumnIndex("his_count")));
			cursor.close();
			// The count is raised in memory, then the whole row is rewritten by ID, including
			// content, date and count.
			item.addCount();
			updateById(item, item.getId());
		} else {
			cursor.close();
			// The new item carries only the content; its date and count keep the bean's defaults.
			HistoryBean item = new HistoryBean();
			item.setContent(content);
			insert(item);
		}
	}

	@Override
	public boolean deleteAll() {
		// A null selection deletes every row, so false only means the table was already empty.
		int count = contentResolver.delete(HistoryTableData.contentUri, null, null);
		return count > 0;
	}

	@Override
	public boolean deleteById(long id) {
		String where = "_id=?";
		String[] whereArgs = { String.valueOf(id) };
		int count = contentResolver.delete(HistoryTableData.contentUri, where, whereArgs);
		return count > 0;
	}

	@Override
	public boolean updateById(HistoryBean item, long id) {
		String where = "_id=?";
		String[] whereArgs = { String.valueOf(id) };
		ContentValues values = new ContentValues();
		values.put("his_content", item.getContent());
		values.put("his_date", item.getDate());
		values.put("his_count", item.getCount());
		int count = contentResolver.update(HistoryTableData.contentUri, values, where, whereArgs);
		return count > 0;
	}

	@Override
	public List<HistoryBean> findAll() {
		// Stays null, rather than becoming an empty list, when the table has no rows.
		List<HistoryBean> result = null;
		Cursor cursor = contentResolver.query(HistoryTableData.contentUri, null, null, null, null);
		EduLog.log("history", "findAll" + cursor.getCount());
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				result = new ArrayList<HistoryBean>();
				do {
					HistoryBean item = new HistoryBean();
					item.setId(cursor.getLong(cursor.getColumnIndex("_id")));
					item.setContent(cursor.getString(cursor.getColumnIndex("his_content")));
					item.setDate(cursor.getLong(cursor.getColumnIndex("his_date")));
					item.setCount(cursor.getInt(cursor.getColumnIndex("his_count")));
					result.add(item);
				} while (cursor.moveToNext());
			}

			cursor.close();
		}
		return result;

	}

}
