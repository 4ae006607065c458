/*
 * Exercises Schedule on the sample workbook and on small generated workbooks. It covers the first
 * timetable, the window, day-off and over-limit counts and their weighted total, undoing a move,
 * moving a lesson off a day off, the screen printouts, and solvers that stop when their first
 * snapshot cannot be saved. Tests that print capture System.out and restore it in a finally block.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.UncheckedIOException;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Test;

public class ScheduleTest {

	/**
	 * One teacher (days off 3 and 4) and one student with four MAT lessons: the first timetable
	 * puts them at lesson 0 of days 0 to 3, parallel 0.
	 */
	static Schedule tiny(String name) throws Exception {
		// The three sheets come in the order ScheduleData reads them: subjects, teachers,
		// students; the teacher and the student both have 4 MAT hours.
		File file = workbook(name, new String[][][] {
			{{"Kodas", "Tipas"}, {"MAT", "but"}},
			{{"Vardas", "Laisvos dienos", "MAT"}, {"Mokytojas", "3,4", "4"}},
			{{"Vardas", "Klase", "MAT"}, {"Mokinys", "1a", "4"}}});
		// The workbook file and the folder argument are named after the test, so tests do not
		// share them.
		return new Schedule(file.getPath(), 45, name + File.separator);
	}

	/**
	 * Writes the sheets, one row of cells each, as name.xls.
	 */
	static File workbook(String name, String[][][] sheets) throws Exception {
		File file = new File(name + ".xls");
		WritableWorkbook book = Workbook.createWorkbook(file);
		for (int s = 0; s < sheets.length; s++) {
			// Sheets are named by their index, and ScheduleData reads them by position.
			WritableSheet sheet = book.createSheet("" + s, s);
			for (int row = 0; row < sheets[s].length; row++) {
				for (int col = 0; col < sheets[s][row].length; col++) {
					// Every cell is a text Label, and ScheduleData parses numbers from the cell
					// text, so "4" reads as 4 hours.
					sheet.addCell(new Label(col, row, sheets[s][row][col]));
				}
			}
		}
		// write must come before close for the file to hold the sheets.
		book.write();
		book.close();
		return file;
	}

	@Test
	public void firstTimetableUsesUpEveryStudentsHours() {
		Schedule schedule = new Schedule(ScheduleDataTest.SAMPLE, 45, "first" + File.separator);
		for (Student student : schedule.getData().getStudents()) {
			for (int hours : student.getHours()) {
				assertEquals(student.getName(), 0, hours);
			}
		}
		assertTrue(schedule.testTeach());
		assertTrue(schedule.testStud());
	}

	@Test
	public void penaltyCountsWindowsDaysOffAndOverLimit() throws Exception {
		Schedule schedule = tiny("counts");
		// Before any move there is one lesson per day at lesson 0, so there is no gap, and
		// countOff is already 2.
		assertEquals(0, schedule.teachWindow());
		assertEquals(2, schedule.countOff());

		// Moving day 1's lesson to lesson 3 of day 0 leaves lessons 1 and 2 of day 0 empty between
		// two busy ones, so both window counts become 2; countOff is unchanged by this move.
		assertTrue(schedule.moveTeacher(new Point(1, 0, 0), new Point(0, 3, 0)));
		assertEquals(2, schedule.teachWindow());
		assertEquals(2, schedule.studWindow());
		assertEquals(2, schedule.countOff());
		// Day 0 now has 2 lessons, one over a limit of 1; with limit 0, all 4 lessons count (2 on
		// day 0 and 1 each on days 2 and 3).
		assertEquals(1, schedule.overMaxLimit(1));
		assertEquals(4, schedule.overMaxLimit(0));
		// Each of the three counts of 2 takes one of the weights 1, 10 and 100, and the one lesson
		// over the limit takes 1000; the last argument matches the limit of 1 used above.
		assertEquals(2 * 1 + 2 * 10 + 2 * 100 + 1 * 1000, schedule.countPenalty(new Penalty(1, 10, 100, 1000, 1)));

		// Day 0 busy at lessons 0, 3 and 5: two gaps, of two lessons and one.
		assertTrue(schedule.moveTeacher(new Point(2, 0, 0), new Point(0, 5, 0)));
		// Windows count empty lessons between busy ones, not gaps: 2 + 1 = 3.
		assertEquals(3, schedule.teachWindow());
		assertEquals(3, schedule.studWindow());
	}

	@Test
	public void undoMovePutsTheLessonBack() throws Exception {
		Schedule schedule = tiny("undo");
		Teacher teacher = schedule.getData().getTeachers()[0];
		Student student = schedule.getData().getStudents()[0];
		schedule.moveTeacher(new Point(1, 0, 0), new Point(0, 3, 0));
		// After the move the teacher is busy at the new place, and the student is no longer busy
		// at the old one.
		assertTrue(teacher.isBusy(0, 3));
		assertFalse(student.isBusy(1, 0));

		// UnDoMove reverses the last moveTeacher for both teacher and student; the old place is a
		// placeholder again, and the target is not.
		assertTrue(schedule.UnDoMove());
		assertTrue(teacher.isBusy(1, 0));
		assertTrue(student.isBusy(1, 0));
		assertFalse(teacher.isBusy(0, 3));
		assertFalse(student.isBusy(0, 3));
		assertTrue(schedule.isPlaceholder(new Point(1, 0, 0)));
		assertFalse(schedule.isPlaceholder(new Point(0, 3, 0)));
	}

	/**
	 * The first snapshot is written before the search starts, so the search never starts.
	 */
	@Test
	public void solversStopWhenASnapshotCannotBeWritten() throws Exception {
		// This folder path does not exist, so writing the first snapshot fails.
		String missing = "missing" + File.separator + "run" + File.separator;
		// Each solver gets its own schedule built from its own workbook.
		Schedule mig = tiny("migsnap");
		Schedule sa = tiny("sasnap");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			// Reaching fail means the constructor returned instead of throwing.
			new MIG(mig, new Penalty(1, 10, 100, 0, 5), 3, 1, missing);
			fail("MIG");
		} catch (UncheckedIOException expected) {
			// The SA check runs only after MIG has thrown as expected.
			try {
				new SA(sa, new Penalty(1, 10, 100, 0, 5), 1, 1000, 1, missing);
				fail("SA");
			} catch (UncheckedIOException alsoExpected) {
			}
		} finally {
			System.setOut(out);
		}
		assertFalse(printed.toString().contains("Process Started"));
	}

	@Test
	public void freeDayMovesALessonOffADayOff() throws Exception {
		Schedule schedule = tiny("free");
		Teacher teacher = schedule.getData().getTeachers()[0];
		// Moves teacher 0's lesson at day 2, lesson 0, parallel 0; afterwards that cell is free,
		// one day-off count remains, no window appears and both checks still pass.
		schedule.FreeDay(0, new Point(2, 0, 0), new Penalty(1, 10, 100, 0, 5));
		assertFalse(teacher.isBusy(2, 0));
		assertEquals(1, schedule.countOff());
		assertEquals(0, schedule.teachWindow());
		assertTrue(schedule.testTeach());
		assertTrue(schedule.testStud());
	}

	@Test
	public void screenPrintoutsShowCodesClassesAndNames() {
		Schedule schedule = new Schedule(ScheduleDataTest.SAMPLE, 45, "screen" + File.separator);
		PrintStream out = System.out;
		ByteArrayOutputStream subjects = new ByteArrayOutputStream();
		ByteArrayOutputStream groups = new ByteArrayOutputStream();
		ByteArrayOutputStream teachers = new ByteArrayOutputStream();
		try {
			// Each printout goes to its own buffer, so the checks below can tell them apart.
			System.setOut(new PrintStream(subjects));
			schedule.printSubjectsScreen();
			System.setOut(new PrintStream(groups));
			schedule.printGroupsScreen();
			System.setOut(new PrintStream(teachers));
			schedule.printTeachersScreen();
		} finally {
			System.setOut(out);
		}
		for (ByteArrayOutputStream printout : new ByteArrayOutputStream[] {subjects, groups, teachers}) {
			// Every printout carries the same header text.
			assertTrue(printout.toString().contains("5-dienis"));
			assertTrue(printout.toString().contains("24-oji pamoka"));
		}
		assertTrue(subjects.toString().contains("MAT; "));
		assertTrue(subjects.toString().contains("DAI; "));
		assertTrue(groups.toString().contains("1a; "));
		assertTrue(groups.toString().contains("1b; "));
		// Each teacher's name must appear followed by "; ".
		for (Teacher teacher : schedule.getData().getTeachers()) {
			assertTrue(teacher.getName(), teachers.toString().contains(teacher.getName() + "; "));
		}
	}
}
