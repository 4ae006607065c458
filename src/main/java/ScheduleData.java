/*
 * Builds the in-memory model from a jxl workbook by reading the subjects, then the teachers, then
 * the students, and numbering each by its row. Subjects must be read first. Teacher and student
 * hour columns are matched to subjects by the code in their header row, and the per-subject arrays
 * are sized by the subject count. While teachers are read, each subject's total hours and teacher
 * count build up in neededHours and subjGroups. If the workbook cannot be opened, every array
 * stays empty.
 */
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

/**
 * Reads the input workbook. Sheet 1 holds the subjects (code, type), sheet 2 the teachers (name,
 * days off as "1,3", then weekly hours under each subject code), sheet 3 the students (name,
 * class, then weekly hours under each subject code). The first row of each sheet is a header, and
 * subjects, teachers and students are numbered in row order from 0.
 */
public class ScheduleData {

	/**
	 * These start at length zero, so callers get empty arrays rather than null when the workbook
	 * fails to open.
	 */
	private Subject[] subjects = new Subject[0];
	private Teacher[] teachers = new Teacher[0];
	private Student[] students = new Student[0];
	private String[] subjCodes = new String[0];
	/**
	 * Weekly hours per subject summed over all teachers.
	 */
	private int[] neededHours = new int[0];
	/**
	 * Number of teachers per subject.
	 */
	private int[] subjGroups = new int[0];

	ScheduleData(String path) {
		try {
			Workbook book = Workbook.getWorkbook(new File(path));
			// The order matters: readTeachers and readStudents call subjectNr and size their
			// arrays from subjects.length, so both need the subjects already loaded.
			readSubjects(book.getSheet(0));
			readTeachers(book.getSheet(1));
			readStudents(book.getSheet(2));
			book.close();
		} catch (IOException | BiffException ex) {
			// Only I/O and workbook-format errors are caught here; a non-numeric hours or day cell
			// throws NumberFormatException out of the constructor.
			System.out.println("Klaida skaitant faila " + path);
		}
	}

	private void readSubjects(Sheet sheet) {
		// Row 0 is the header, so a sheet with n rows gives n-1 subjects; the new arrays also
		// reset the per-subject totals to zero before readTeachers adds to them.
		subjects = new Subject[sheet.getRows() - 1];
		subjCodes = new String[subjects.length];
		neededHours = new int[subjects.length];
		subjGroups = new int[subjects.length];
		for (int i = 0; i < subjects.length; i++) {
			subjects[i] = new Subject();
			subjects[i].setNr(i);
			subjects[i].setSubjCode(text(sheet, 0, i + 1));
			subjects[i].setType(text(sheet, 1, i + 1));
			subjCodes[i] = subjects[i].getSubjCode();
		}
	}

	private void readTeachers(Sheet sheet) {
		teachers = new Teacher[sheet.getRows() - 1];
		for (int i = 0; i < teachers.length; i++) {
			int row = i + 1;
			teachers[i] = new Teacher();
			teachers[i].setNr(i);
			teachers[i].setName(text(sheet, 0, row));
			// Days off fill slots 0, 1 and so on of the teacher's list in the order written, so
			// "1,3" sets slot 0 to 1 and slot 1 to 3, with spaces trimmed; an empty cell leaves
			// the list untouched.
			String off = text(sheet, 1, row);
			if (!off.isEmpty()) {
				String[] days = off.split(",");
				for (int k = 0; k < days.length; k++) {
					teachers[i].setOff(k, Integer.parseInt(days[k].trim()));
				}
			}
			// These are sized for the worst case of one entry per subject, then trimmed to the
			// number actually taught with Arrays.copyOf below.
			Subject[] taughtSubjects = new Subject[subjects.length];
			String[] taughtCodes = new String[subjects.length];
			int[] taughtHours = new int[subjects.length];
			int taught = 0;
			for (int col = 2; col < sheet.getColumns(); col++) {
				int hour = hours(sheet, col, row);
				// Only positive hours count as taught, and blank cells read as 0; the column
				// header must be a code from the subject sheet for subjectNr to find it.
				if (hour > 0) {
					int nr = subjectNr(text(sheet, col, 0));
					taughtSubjects[taught] = subjects[nr];
					taughtCodes[taught] = subjCodes[nr];
					taughtHours[taught] = hour;
					// For example, a teacher with 12 ANG and 3 DAI hours adds 12 to ANG's total
					// and 1 to ANG's teacher count.
					neededHours[nr] += hour;
					subjGroups[nr]++;
					taught++;
				}
			}
			teachers[i].setSubjects(Arrays.copyOf(taughtSubjects, taught));
			teachers[i].setSubjCode(Arrays.copyOf(taughtCodes, taught));
			teachers[i].setHours(Arrays.copyOf(taughtHours, taught));
		}
	}

	private void readStudents(Sheet sheet) {
		students = new Student[sheet.getRows() - 1];
		for (int i = 0; i < students.length; i++) {
			int row = i + 1;
			students[i] = new Student();
			students[i].setNr(i);
			students[i].setName(text(sheet, 0, row));
			students[i].setKlass(text(sheet, 1, row));
			for (int col = 2; col < sheet.getColumns(); col++) {
				// Every subject column is stored, zero hours included, and it is indexed by
				// subject number rather than by column position.
				students[i].setHour(subjectNr(text(sheet, col, 0)), hours(sheet, col, row));
			}
		}
	}

	private static String text(Sheet sheet, int col, int row) {
		return sheet.getCell(col, row).getContents().trim();
	}

	private static int hours(Sheet sheet, int col, int row) {
		String value = text(sheet, col, row);
		// A blank cell means 0 hours.
		return value.isEmpty() ? 0 : Integer.parseInt(value);
	}

	private int subjectNr(String code) {
		// This is a linear search: the first matching code wins, and -1 means the code is not a
		// subject.
		return Arrays.asList(subjCodes).indexOf(code);
	}

	public Subject[] getSubjects() {
		return subjects;
	}

	public Teacher[] getTeachers() {
		return teachers;
	}

	public Student[] getStudents() {
		return students;
	}

	public String[] getSubjCodes() {
		return subjCodes;
	}

	public int[] getNeededHours() {
		return neededHours;
	}

	public int[] getSubjGroups() {
		return subjGroups;
	}
}
