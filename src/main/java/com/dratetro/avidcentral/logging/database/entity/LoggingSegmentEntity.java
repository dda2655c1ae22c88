/*
 * Maps one logging segment to a row of the LoggingSegmentEntity table through ActiveAndroid
 * annotations, with one column per segment field plus a parent link that groups rows under one
 * collection. Rows are built with the full constructor or create and are read through getters
 * only. find and findAll query the table with a where clause, such as PARENT_CAUSE, and its bound
 * arguments. Other code uses the public column-name constants in queries and sort orders, so these
 * names must match the mapped columns.
 */
package com.dratetro.avidcentral.logging.database.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "LoggingSegmentEntity")
public class LoggingSegmentEntity extends Model {
	private static final String TAG = "{LoggingSegmentEntity}";

	private static final String COLUMN_PARENT_LINK = "parentLink";
	private static final String COLUMN_SEGMENT_ID = "segmentId";
	private static final String COLUMN_TYPE = "segmentType";
	private static final String COLUMN_COLOR_CODE = "colorCode";
	private static final String COLUMN_AUTHOR = "author";
	/**
	 * Public because the subscription manager builder uses note and frame in its sort order; the
	 * other column names stay private.
	 */
	public static final String COLUMN_NOTE = "note";
	public static final String COLUMN_FRAME = "frame";

	/**
	 * A where clause with a placeholder: findAll(PARENT_CAUSE, link) binds link to the "?" and
	 * returns the rows of that one parent.
	 */
	public static final String PARENT_CAUSE = COLUMN_PARENT_LINK + " = ?";

	@Column(name = LoggingSegmentEntity.COLUMN_PARENT_LINK)
	private String parentLink;

	public String getParentLink() {
		return this.parentLink;
	}

	@Column(name = LoggingSegmentEntity.COLUMN_SEGMENT_ID)
	private String segmentId;

	public String getSegmentId() {
		return this.segmentId;
	}

	@Column(name = LoggingSegmentEntity.COLUMN_TYPE)
	private String type;

	public String getType() {
		return this.type;
	}

	@Column(name = LoggingSegmentEntity.COLUMN_COLOR_CODE)
	private String colorCode;

	public String getColorCode() {
		return this.colorCode;
	}

	@Column(name = LoggingSegmentEntity.COLUMN_AUTHOR)
	private String author;

	public String getAuthor() {
		return this.author;
	}

	@Column(name = LoggingSegmentEntity.COLUMN_NOTE)
	private String note;

	public String getNote() {
		return this.note;
	}

	/**
	 * The frame number of the segment's START time code, as the converter stores it.
	 */
	@Column(name = LoggingSegmentEntity.COLUMN_FRAME)
	private int frame;

	public int getFrame() {
		return this.frame;
	}

	/**
	 * ActiveAndroid needs a no-argument constructor to build the objects it loads from rows.
	 */
	public LoggingSegmentEntity() {
		super();
	}

	public LoggingSegmentEntity(
			final String parentLink,
			final String segmentId,
			final String type,
			final String colorCode,
			final String author,
			final String note,
			final int frame) {
		super();

		this.parentLink = parentLink;
		this.segmentId = segmentId;
		this.type = type;
		this.colorCode = colorCode;
		this.author = author;
		this.note = note;
		this.frame = frame;
	}

	public static LoggingSegmentEntity create(
			final String parentLink,
			final String segmentId,
			final String type,
			final String colorCode,
			final String author,
			final String note,
			final int frame) {
		return new LoggingSegmentEntity(parentLink, segmentId, type, colorCode, author, note, frame);
	}

	/**
	 * executeSingle returns a single matching row, or null when no row matches.
	 */
	public static LoggingSegmentEntity find(final String where, Object... args) {
		return new Select()
				.from(LoggingSegmentEntity.class)
				.where(where, args)
				.executeSingle();
	}

	/**
	 * No ordering is applied here, so callers that need the frame-then-note order must sort the
	 * rows themselves.
	 */
	public static List<LoggingSegmentEntity> findAll(final String where, Object... args) {
		return new Select()
				.from(LoggingSegmentEntity.class)
				.where(where, args)
				.execute();
	}
}
