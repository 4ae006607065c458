/*
 * Checks that ScheduleData reads the sample workbook into the expected subjects, teachers,
 * students and per-subject totals, and that a path that cannot be opened leaves empty arrays
 * instead of throwing.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScheduleDataTest {

	/**
	 * The path is built from the basedir system property, so the tests must run with that property
	 * set to the project folder; otherwise the path starts with "null".
	 */
	static final String SAMPLE = System.getProperty("basedir") + "/data/sample.xls";

	@Test
	public void readsTheSampleWorkbook() {
		ScheduleData data = new ScheduleData(SAMPLE);

		Subject[] subjects = data.getSubjects();
		assertEquals(5, subjects.length);
		assertEquals("ANG", subjects[2].getSubjCode());
		assertEquals(2, subjects[2].getNr());
		assertEquals("but", subjects[2].getType());
		assertEquals("el", subjects[4].getType());

		Teacher teacher = data.getTeachers()[3];
		assertEquals(3, teacher.getNr());
		assertEquals("Jonas Stankevicius", teacher.getName());
		assertArrayEquals(new String[] {"ANG", "DAI"}, teacher.getSubjCode());
		// The teacher's list holds the same Subject objects as the subject array, because
		// readTeachers stores subjects[nr] rather than a new object.
		assertEquals(subjects[4], teacher.getSubjects()[1]);
		assertArrayEquals(new int[] {12, 3}, teacher.getHours());
		// "1,3" fills the first two slots, and teacher 0's list stays all zeros.
		assertArrayEquals(new int[] {1, 3, 0, 0, 0}, teacher.getOff());
		assertArrayEquals(new int[5], data.getTeachers()[0].getOff());

		Student student = data.getStudents()[21];
		assertEquals(40, data.getStudents().length);
		assertEquals("1b", student.getKlass());
		assertEquals(4, student.getHours()[0]);
		assertEquals(3, student.getHours()[2]);
		assertEquals(0, student.getHours()[3]);
		assertEquals(0, student.getHours()[4]);

		assertArrayEquals(new String[] {"MAT", "LIT", "ANG", "INF", "DAI"}, data.getSubjCodes());
		// These are hours summed over teachers and the number of teachers per subject; each of the
		// five subjects has two teachers.
		assertArrayEquals(new int[] {18, 18, 14, 6, 6}, data.getNeededHours());
		assertArrayEquals(new int[] {2, 2, 2, 2, 2}, data.getSubjGroups());
	}

	@Test
	public void unreadableWorkbookLeavesNoData() {
		ScheduleData data = new ScheduleData("no-such-file.xls");
		assertEquals(0, data.getSubjects().length);
		assertEquals(0, data.getTeachers().length);
		assertEquals(0, data.getStudents().length);
	}
}
