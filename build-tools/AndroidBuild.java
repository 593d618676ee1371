/*
 * Prepares an Android build with the JDK alone, in two modes picked by the first argument. merge
 * walks the dependency folder in sorted path order, so when two jars hold the same class, the
 * first path keeps it. merge gathers every jar's service-file lines before writing them. resources
 * must run after merge, since it reads the folders merge made. It runs aapt, then builds each
 * library's R from the app's generated R so both share ids, and points Robolectric at the manifest
 * and resource APK.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android steps that Maven has no plugin for, JDK only.
 *   merge DEPS_DIR OUT_CLASSES OUT_AARS: unzips each AAR (and jar) copied by dependency:copy-dependencies, merges the
 *     classes into OUT_CLASSES (first wins, META-INF/services concatenated) and keeps each AAR's res (patched for
 *     aapt v1), R.txt and package name under OUT_AARS.
 *   resources MANIFEST APP_RES AARS GEN OUT_APK TEST_CONFIG_DIR: runs aapt over the app's and the AARs' resources,
 *     writes one R.java per library package (its R.txt symbols, ids taken from the app's R) and Robolectric's
 *     test_config.properties.
 */
public class AndroidBuild {
    public static void main(String[] a) throws Exception {
        // Any first argument other than merge selects resources; too few arguments throw
        // ArrayIndexOutOfBoundsException.
        if (a[0].equals("merge")) merge(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]));
        else resources(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]), Path.of(a[4]), Path.of(a[5]), Path.of(a[6]));
    }

    static void merge(Path deps, Path classes, Path aars) throws IOException {
        Map<String, ByteArrayOutputStream> services = new TreeMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(deps)) {
            // Sorting makes first-wins repeatable: a path such as a/x.jar is always merged before
            // b/x.jar.
            files = s.filter(p -> p.toString().endsWith(".aar") || p.toString().endsWith(".jar")).sorted().collect(Collectors.toList());
        }
        for (Path f : files) {
            if (f.toString().endsWith(".jar")) { mergeJar(Files.readAllBytes(f), classes, services); continue; }
            Path out = aars.resolve(f.getFileName().toString().replaceAll("\\.aar$", ""));
            try (ZipInputStream z = new ZipInputStream(Files.newInputStream(f))) {
                for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    byte[] b = z.readAllBytes();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) mergeJar(b, classes, services);
                    else if (n.equals("R.txt")) write(out.resolve("R.txt"), b);
                    else if (n.startsWith("res/")) write(out.resolve(n), n.endsWith(".xml") ? patch(b) : b);
                    else if (n.equals("AndroidManifest.xml")) {
                        // The package is read from the manifest text with a regex; without a
                        // package attribute, no package.txt is written and resources skips that
                        // library's R.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(b, StandardCharsets.UTF_8));
                        if (m.find()) write(out.resolve("package.txt"), m.group(1).getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        }
        // These are written only after every jar is read, so each service file lists the providers
        // from all of them.
        for (Map.Entry<String, ByteArrayOutputStream> e : services.entrySet()) write(classes.resolve(e.getKey()), e.getValue().toByteArray());
    }

    static void mergeJar(byte[] jar, Path classes, Map<String, ByteArrayOutputStream> services) throws IOException {
        try (ZipInputStream z = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                String n = e.getName();
                // Signature files and manifests describe one source jar and would not match the
                // merged tree; module-info classes are dropped too.
                if (e.isDirectory() || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|MF)") || n.endsWith("module-info.class")) continue;
                byte[] b = z.readAllBytes();
                // Service lines are appended with a newline so one jar's last line cannot run into
                // the next jar's first; other entries are written only if no earlier jar wrote the
                // same path.
                if (n.startsWith("META-INF/services/")) { ByteArrayOutputStream o = services.computeIfAbsent(n, k -> new ByteArrayOutputStream()); o.write(b); o.write('\n'); }
                else if (!Files.exists(classes.resolve(n))) write(classes.resolve(n), b);
            }
        }
    }

    // aapt v1 with the API-29 framework knows no android:lStar, and wants <item type="id"> for ids.
    static byte[] patch(byte[] b) {
        // For example, <id name="x"/> becomes <item type="id" name="x"/>, and any lStar attribute,
        // item or declaration is removed.
        String s = new String(b, StandardCharsets.UTF_8)
            .replaceAll("<attr name=\"android:lStar\"\\s*/>", "")
            .replaceAll("<item name=\"android:lStar\">[^<]*</item>", "")
            .replaceAll("\\s+android:lStar=\"[^\"]*\"", "")
            .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static void write(Path p, byte[] b) throws IOException {
        Files.createDirectories(p.getParent());
        Files.write(p, b);
    }

    static void resources(Path manifest, Path appRes, Path aars, Path gen, Path apk, Path testConfig) throws Exception {
        // With -m and -J, aapt writes the app's R.java under gen in package folders, where it is
        // read below; the framework resources come in with -I.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
            "-M", manifest.toString(), "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", gen.toString(),
            "-F", apk.toString(), "--min-sdk-version", "24", "--target-sdk-version", "34", "-S", appRes.toString()));
        List<Path> libs;
        try (Stream<Path> s = Files.list(aars)) { libs = s.sorted().collect(Collectors.toList()); }
        for (Path l : libs) if (Files.isDirectory(l.resolve("res"))) { cmd.add("-S"); cmd.add(l.resolve("res").toString()); }
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        String appPackage = "com.si.dailygkintelugu";
        String appR = Files.readString(gen.resolve(appPackage.replace('.', '/')).resolve("R.java"));
        Map<String, String> ids = new HashMap<>();
        String type = null;
        // Group 1 is an inner class name and sets the current type. Otherwise group 3 is a field
        // name and group 4 its value text, with braces kept for int arrays, so ids holds keys such
        // as attr.name.
        Matcher m = Pattern.compile("public static final class (\\w+)|public static final int(\\[\\])? (\\w+)\\s*=\\s*(\\{[^}]*\\}|[^;]+);").matcher(appR);
        while (m.find()) {
            if (m.group(1) != null) type = m.group(1);
            else ids.put(type + "." + m.group(3), m.group(4).trim());
        }
        // Seeded with the app package so that no library overwrites the app's R; each package gets
        // a single R, from the first library in sorted order.
        Set<String> done = new HashSet<>(Set.of(appPackage));
        for (Path l : libs) {
            Path rtxt = l.resolve("R.txt"), pkgFile = l.resolve("package.txt");
            if (!Files.exists(rtxt) || !Files.exists(pkgFile)) continue;
            String pkg = Files.readString(pkgFile).trim();
            if (!done.add(pkg)) continue;
            Map<String, List<String>> byType = new TreeMap<>();
            for (String line : Files.readAllLines(rtxt)) {
                // An R.txt line reads kind, type, name, value; the limit of 4 keeps an array's
                // spaced value in one field, and lines with fewer than three fields are skipped.
                String[] f = line.trim().split("\\s+", 4);
                if (f.length < 3) continue;
                boolean array = f[0].equals("int[]");
                String value = ids.get(f[1] + "." + f[2]);
                // patch removed android:lStar, so a styleable index named X_android_lStar takes
                // the value of X_lStar when the app's R has it.
                if (value == null && f[2].endsWith("_android_lStar")) value = ids.get(f[1] + "." + f[2].replace("_android_lStar", "_lStar"));
                // Symbols still missing become 0 or an empty array, so the generated class still
                // compiles.
                if (value == null) value = array ? "{}" : "0";
                byType.computeIfAbsent(f[1], k -> new ArrayList<>()).add(array
                    ? "        public static final int[] " + f[2] + " = " + value + ";"
                    : "        public static final int " + f[2] + " = " + value + ";");
            }
            StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (Map.Entry<String, List<String>> e : byType.entrySet())
                out.append("    public static final class ").append(e.getKey()).append(" {\n").append(String.join("\n", new TreeSet<>(e.getValue()))).append("\n    }\n");
            write(gen.resolve(pkg.replace('.', '/')).resolve("R.java"), out.append("}\n").toString().getBytes(StandardCharsets.UTF_8));
        }
        // Robolectric reads this file from the test classpath at com/android/tools to find the
        // merged manifest, the resource APK and the app package.
        write(testConfig.resolve("com/android/tools/test_config.properties"), ("android_merged_manifest=" + manifest.toAbsolutePath()
            + "\nandroid_resource_apk=" + apk.toAbsolutePath() + "\nandroid_custom_package=" + appPackage + "\n").getBytes(StandardCharsets.UTF_8));
    }
}
