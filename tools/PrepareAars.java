/*
 * Reads the main and test AAR lists from target, then unpacks the jars of every AAR into the class
 * folders; for main AARs it also copies res into numbered folders under aar-res and gathers their
 * manifest packages. Those folders and packages feed one aapt run over the app's res, which writes
 * R sources and resources.ap_. Only once aapt exits with 0 is the Robolectric config written, so
 * unpacking must come first and a failed aapt leaves no config.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step run by the JDK (exec-maven-plugin, generate-sources): Maven puts no AAR on a class
 * path, so this unpacks each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs
 * into target/test-classes), copies each AAR's res/ to its own folder, and runs Debian's aapt over
 * the app's res and theirs. It writes R for the app and every AAR package, the resource apk, and
 * the test_config.properties Robolectric reads.
 * Arguments: project dir, target dir, framework-res.apk.
 */
public class PrepareAars {
    /**
     * Takes the quoted value of the first package attribute, allowing spaces around the equals
     * sign: package = "com.a.b" gives com.a.b.
     */
    private static final Pattern PACKAGE = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = Path.of(args[1]);
        String framework = args[2];
        Set<String> mainAars = read(target.resolve("aars-main.txt"));
        Set<String> testAars = read(target.resolve("aars-test.txt"));
        // An AAR on both lists counts as main only, so its classes go to classes and its res to
        // aapt.
        testAars.removeAll(mainAars);

        Path resRoot = target.resolve("aar-res");
        // Emptied first so a folder reused by name carries no files from an earlier run.
        deleteTree(resRoot);
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        int n = 0;
        for (String aar : mainAars) {
            // The counter keeps two AARs with the same file name apart and keeps the -S order that
            // of the list, e.g. 0-x.aar then 1-x.aar.
            Path res = resRoot.resolve((n++) + "-" + Path.of(aar).getFileName());
            unpack(aar, target.resolve("classes"), res, packages);
            // An AAR with no res entries creates no folder and so adds no -S.
            if (Files.isDirectory(res)) resDirs.add(res.toString());
        }
        for (String aar : testAars) {
            // Null res and packages: test AARs add classes only, no resources and no R package.
            unpack(aar, target.resolve("test-classes"), null, null);
        }

        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        Path apk = target.resolve("resources.ap_");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        // -m creates package folders under -J, -I links against the framework resources, and
        // --auto-add-overlay lets the later -S folders add resources the app's own res lacks.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m",
                "--auto-add-overlay", "-M", manifest.toString(), "-I", framework,
                "-S", base.resolve("src/main/res").toString()));
        for (String dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir);
        }
        // --extra-packages has aapt write an R class for each AAR package as well as the app's.
        cmd.addAll(Arrays.asList("-A", base.resolve("src/main/assets").toString(),
                "--extra-packages", String.join(":", packages),
                "-J", gen.toString(), "-F", apk.toString()));
        // inheritIO sends aapt's output straight to the build log.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed: " + cmd);

        // Placed on the test class path under com/android/tools, where Robolectric looks for
        // test_config.properties; android_custom_package names the package of the R class it uses.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_merged_assets=" + base.resolve("src/main/assets") + "\n"
                + "android_custom_package=com.toolsahead.flashlight\n");
    }

    private static Set<String> read(Path list) throws IOException {
        Set<String> aars = new LinkedHashSet<>();
        if (!Files.exists(list)) return aars;
        // The list is split on the platform path separator after trimming the trailing newline;
        // empty pieces are skipped and the LinkedHashSet keeps list order while dropping
        // duplicates, so a missing or empty file gives an empty set.
        for (String p : Files.readString(list).trim().split(File.pathSeparator)) {
            if (!p.isEmpty()) aars.add(p);
        }
        return aars;
    }

    /** Jars go into classes; res/ into res (when given); the manifest's package into packages. */
    private static void unpack(String aar, Path classes, Path res, Set<String> packages) throws IOException {
        try (ZipFile zip = new ZipFile(aar)) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                String name = e.getName();
                if (e.isDirectory()) continue;
                // classes.jar and every jar under libs are expanded into the same folder, so a
                // later jar overwrites earlier classes of the same name.
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) {
                        unzip(in, classes);
                    }
                } else if (res != null && name.startsWith("res/")) {
                    // Strips the res/ prefix, so res/values/x.xml lands at values/x.xml inside the
                    // AAR's folder.
                    Path out = res.resolve(name.substring(4));
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                } else if (packages != null && name.equals("AndroidManifest.xml")) {
                    try (InputStream in = zip.getInputStream(e)) {
                        Matcher m = PACKAGE.matcher(new String(in.readAllBytes(), "UTF-8"));
                        // Only the first match counts; a manifest with no package attribute adds
                        // nothing.
                        if (m.find()) packages.add(m.group(1));
                    }
                }
            }
        }
    }

    private static void unzip(InputStream jar, Path dir) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // META-INF entries are skipped so the jars' signatures and manifests do not pile up in
            // the class folder.
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
            Path out = dir.resolve(e.getName());
            Files.createDirectories(out.getParent());
            // Copies only up to the end of the current entry, so the loop can move on to the next.
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var walk = Files.walk(dir)) {
            // Reverse order puts every child ahead of its parent, so each directory is already
            // empty when it is deleted.
            walk.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
