/*
 * Checks the grids TeacherLessons builds from the data: a Subject grid and a matching grid of
 * teacher names, both indexed by day, lesson and column. On the sample, every teacher must be
 * placed with one of their own subjects, and no slot may mix elective and other subjects. A
 * generated workbook checks that full columns and a full grid still finish, and PlaceTeacher is
 * checked on one slot.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class TeacherLessonsTest {

	@Test
	public void everyTeacherHasANamedLesson() {
		ScheduleData data = new ScheduleData(ScheduleDataTest.SAMPLE);
		TeacherLessons lessons = new TeacherLessons(data);
		// getData returns the same object the lessons were built from.
		assertSame(data, lessons.getData());
		Subject[][][] schedule = lessons.getSchedule();
		String[][][] names = lessons.getSchedule1();
		for (Teacher teacher : data.getTeachers()) {
			boolean placed = false;
			for (int day = 0; day < schedule.length; day++) {
				for (int lesson = 0; lesson < schedule[day].length; lesson++) {
					for (int c = 0; c < schedule[day][lesson].length; c++) {
						// The && stops before the subject is read when the name does not match, so
						// empty cells are read only where a name is set; |= keeps placed true once
						// it is found.
						placed |= teacher.getName().equals(names[day][lesson][c])
								&& Arrays.asList(teacher.getSubjCode()).contains(schedule[day][lesson][c].getSubjCode());
					}
				}
			}
			assertTrue(teacher.getName(), placed);
		}
		for (int day = 0; day < schedule.length; day++) {
			for (int lesson = 0; lesson < schedule[day].length; lesson++) {
				boolean elective = false;
				boolean other = false;
				for (int c = 0; c < schedule[day][lesson].length; c++) {
					if (schedule[day][lesson][c] != null) {
						assertNotNull(day + " " + lesson + " " + c, names[day][lesson][c]);
						// A type starting with "e" counts as elective, like "el" in the sample.
						elective |= schedule[day][lesson][c].getType().startsWith("e");
						other |= !schedule[day][lesson][c].getType().startsWith("e");
						// Until an elective turns up in the slot, every filled column must hold
						// the same Subject object as column 0.
						if (!elective) {
							assertSame(day + " " + lesson, schedule[day][lesson][0], schedule[day][lesson][c]);
						}
					}
				}
				assertFalse(day + " " + lesson, elective && other);
			}
		}
	}

	/**
	 * A (but) and B (el) have 34 teachers of one hour each, so the 34th of each finds its
	 * subject's slot full up to the last class column. T teaches 119 more subjects of one hour
	 * each, three more than the column-0 cells left.
	 */
	@Test(timeout = 20000)
	public void fullColumnsAndAFullGridStillEnd() throws Exception {
		// There are 121 subjects: A (but), B (el), then S2 to S120.
		int subjects = 121;
		String[][] subjectRows = new String[subjects + 1][];
		// The teacher sheet has a header row plus 69 teachers, with one column per subject after
		// the name and days-off columns.
		String[][] teacherRows = new String[70][subjects + 2];
		subjectRows[0] = new String[] {"Kodas", "Tipas"};
		teacherRows[0][0] = "Vardas";
		teacherRows[0][1] = "Laisvos dienos";
		for (int k = 0; k < subjects; k++) {
			String code = k == 0 ? "A" : k == 1 ? "B" : "S" + k;
			subjectRows[k + 1] = new String[] {code, k == 1 ? "el" : "but"};
			teacherRows[0][k + 2] = code;
		}
		for (int t = 1; t < teacherRows.length; t++) {
			// Every teacher cell gets a value, so blank ones read back as 0 hours.
			Arrays.fill(teacherRows[t], "");
			teacherRows[t][0] = "M" + (t - 1);
		}
		// M0 to M33 teach A and M34 to M67 teach B, one hour each.
		for (int t = 0; t < 34; t++) {
			teacherRows[t + 1][2] = "1";
			teacherRows[t + 35][3] = "1";
		}
		// Row 69 is teacher 68, renamed T, with one hour in each of S2 to S120, which makes 119
		// subjects.
		teacherRows[69][0] = "T";
		Arrays.fill(teacherRows[69], 4, subjects + 2, "1");
		// The student sheet has only its header, so there are no students.
		ScheduleData data = new ScheduleData(ScheduleTest.workbook("full", new String[][][] {
			subjectRows, teacherRows, {{"Vardas", "Klase"}}}).getPath());

		TeacherLessons lessons = new TeacherLessons(data);
		Subject[][][] schedule = lessons.getSchedule();
		String[][][] names = lessons.getSchedule1();
		// Slot columns run from 0 to 32, so M0 to M32 fill lesson 0 of day 0 and M33 moves on to
		// lesson 1; B's teachers fill lessons 2 and 3 the same way.
		assertEquals("M32", names[0][0][32]);
		assertEquals("M33", names[0][1][0]);
		assertEquals("M66", names[0][2][32]);
		assertEquals("M67", names[0][3][0]);
		// The 5 by 24 grid has 120 column-0 cells; A and B take 4, leaving 116 for T's 119 hours.
		for (int day = 0; day < schedule.length; day++) {
			for (int lesson = 0; lesson < schedule[day].length; lesson++) {
				assertNotNull(day + " " + lesson, schedule[day][lesson][0]);
			}
		}
		// M33 was placed, and T keeps 3 hours that could not be placed.
		assertEquals(0, data.getTeachers()[33].getHours()[0]);
		assertEquals(3, Arrays.stream(data.getTeachers()[68].getHours()).sum());
	}

	@Test
	public void placeTeacherPutsALessonInAFreeSlot() {
		ScheduleData data = new ScheduleData(ScheduleDataTest.SAMPLE);
		TeacherLessons lessons = new TeacherLessons(data);
		Teacher teacher = data.getTeachers()[0];
		// This is read after construction, so it is what is left after the first placement; it
		// must be positive for another placement.
		int hours = teacher.getHours()[0];
		assertTrue(hours > 0);
		// Expected to put teacher 0's first subject and name at day 4, lesson 23, column 0, the
		// last lesson of the last day, and to use up one hour.
		lessons.PlaceTeacher(0, 4, 23, 0);
		assertSame(teacher.getSubjects()[0], lessons.getSchedule()[4][23][0]);
		assertEquals(teacher.getName(), lessons.getSchedule1()[4][23][0]);
		assertEquals(hours - 1, teacher.getHours()[0]);
	}
}
