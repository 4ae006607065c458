/*
 * Runs the whole program through the Start window with doClick, after optionally setting the
 * weight, round and hour-limit fields. It then checks what one run leaves behind: a single run
 * folder with its XML files and per-student and per-teacher folders, the analysis file, and the
 * serialized initial and best timetables. The best timetable must pass both checks and cost no
 * more than the initial one. A separate test checks which fields each radio button enables.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

/**
 * Runs the program through its window; needs a display (xvfb-run). The working directory is
 * target/run, so "C:" is target/run/C:.
 */
public class StartTest {

	@Test
	public void migWritesTheInitialAndOptimizedTimetables() throws Exception {
		// No field is changed, and Rbutt2 is not clicked, so the run uses the window's default
		// values.
		createThroughStart(false, null, null, null);
	}

	@Test
	public void saWritesTheInitialAndOptimizedTimetables() throws Exception {
		createThroughStart(true, null, null, null);
	}

	/**
	 * One round steps once through each of the sample's five teachers.
	 */
	@Test
	public void iterationFieldsReachTheSolvers() throws Exception {
		// The summary line is matched exactly, including padding and the platform line separator;
		// MIG reads its rounds from Laukas8 and SA from Laukas6.
		String once = "Iterations:               5" + System.lineSeparator();
		assertTrue(createThroughStart(false, null, "1", null).contains(once));
		assertTrue(createThroughStart(true, null, "1", null).contains(once));
	}

	/**
	 * At an hour limit of 1 the sample's first timetable goes over it.
	 */
	@Test
	public void hourLimitFieldReachesThePenalty() throws Exception {
		// The expected count comes from a Schedule built here from the same sample, so this test
		// relies on Start building the same first timetable.
		int over = new Schedule(ScheduleDataTest.SAMPLE, 45, "limit" + File.separator).overMaxLimit(1);
		assertTrue(over > 0);
		// Laukas5 is the hour limit, and the rounds are set to 1.
		assertTrue(createThroughStart(false, null, "1", "1").contains("Over Max Limit Initial:  " + over + System.lineSeparator()));
	}

	/**
	 * With every weight 0 the penalties are 0, and both summaries divide by one of them.
	 */
	@Test
	public void zeroWeightsStillWriteTheOptimizedTimetables() throws Exception {
		// Laukas, Laukas1, Laukas2 and Laukas3 are all set to 0 for both solvers.
		createThroughStart(false, "0", null, null);
		createThroughStart(true, "0", null, null);
	}

	@Test
	public void radioButtonsSwitchTheEditableFields() {
		Start start = new Start();
		start.init();
		// Rbutt2 enables Laukas6 and disables Laukas1 and Laukas8; Rbutt1 switches them back.
		start.Rbutt2.doClick();
		assertTrue(start.Laukas6.isEnabled());
		assertFalse(start.Laukas1.isEnabled());
		assertFalse(start.Laukas8.isEnabled());
		start.Rbutt1.doClick();
		assertFalse(start.Laukas6.isEnabled());
		assertTrue(start.Laukas1.isEnabled());
		assertTrue(start.Laukas8.isEnabled());
	}

	private String createThroughStart(boolean sa, String weight, String rounds, String limit) throws Exception {
		// "C:" is a relative folder, and it is emptied first so exactly one run folder exists
		// afterwards.
		File root = new File("C:");
		if (root.exists()) {
			try (Stream<Path> old = Files.walk(root.toPath())) {
				// Reverse order visits files before their folders, since a folder must be empty
				// before it can be deleted.
				old.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		// The test fails if the folder could not be removed and created again.
		assertTrue(root.mkdir());

		Start start = new Start();
		start.init();
		if (sa) {
			start.Rbutt2.doClick();
		}
		if (weight != null) {
			for (JTextField field : new JTextField[] {start.Laukas, start.Laukas1, start.Laukas2, start.Laukas3}) {
				field.setText(weight);
			}
		}
		if (rounds != null) {
			(sa ? start.Laukas6 : start.Laukas8).setText(rounds);
		}
		if (limit != null) {
			start.Laukas5.setText(limit);
		}
		start.Laukas12.setText(ScheduleDataTest.SAMPLE);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			// The checks below assume the whole run has finished when doClick returns.
			start.Button1.doClick();
		} finally {
			System.setOut(out);
		}

		File[] runs = root.listFiles(File::isDirectory);
		assertEquals(1, runs.length);
		File run = runs[0];
		for (String name : new String[] {"Groups.xml", "Subjects.xml", "Teachers.xml", "SubjGroups.xml", "best.xml"}) {
			assertTrue(name, new File(run, name).isFile());
		}
		for (String name : new String[] {"students_initial", "students_optimized"}) {
			// There is one entry per student (40) and per teacher (5) in the sample, both before
			// and after optimization.
			assertEquals(name, 40, new File(run, name).list().length);
		}
		for (String name : new String[] {"teachers_initial", "teachers_optimized"}) {
			assertEquals(name, 5, new File(run, name).list().length);
		}
		List<Path> xml;
		try (Stream<Path> files = Files.walk(run.toPath())) {
			xml = files.filter(path -> path.toString().endsWith(".xml")).collect(Collectors.toList());
		}
		// Analisisi.xml is written in the working directory, not in the run folder.
		xml.add(new File("Analisisi.xml").toPath());
		for (Path path : xml) {
			// Parsing throws if any file is not well-formed XML, and that is the check.
			DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(path.toFile());
		}

		Schedule initial = read(new File(run, "initial.ser"));
		Schedule best = read(new File(run, "best.ser"));
		assertTrue(best.testTeach());
		assertTrue(best.testStud());
		// Fixed weights are used whatever the fields held, with only the hour limit read back from
		// Laukas5, so zero-weight runs are still compared with nonzero weights.
		Penalty pen = new Penalty(5, 80, 200, 60, Integer.parseInt(start.Laukas5.getText()));
		assertTrue(best.countPenalty(pen) <= initial.countPenalty(pen));
		return printed.toString();
	}

	private static Schedule read(File file) throws Exception {
		// Both .ser files hold a serialized Schedule.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return (Schedule) in.readObject();
		}
	}
}
