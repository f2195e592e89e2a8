// Build step run by maven-antrun-plugin: unpacks the AARs that maven-dependency-plugin copied,
// jetifies the support-library ones, makes their XML readable by Debian's aapt (v1), links
// src/main/res with theirs into R classes and target/resources.ap_, and writes Robolectric's config.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * main runs its steps in a fixed order: it unpacks and patches every AAR, then runs aapt over the
 * collected res folders, then writes the Robolectric config that points at aapt's output, so the
 * config only names files that the same run produced.
 */
public class AndroidPrepare {
    /**
     * These are file-name prefixes matched with startsWith, so any version of these artifacts is
     * jetified before unpacking.
     */
    static final Set<String> JETIFY = Set.of("com.afollestad.material-dialogs", "me.zhanghai.android.materialprogressbar",
            "com.ToxicBakery.viewpager.transforms");

    public static void main(String[] args) throws Exception {
        // args are the project folder, the build target folder and the framework jar that aapt
        // links against with -I.
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        String framework = args[2];
        List<Path> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (String[] set : new String[][]{{"aar", "classes"}, {"aar-test", "test-classes"}}) {
            Path dir = target.resolve(set[0]);
            if (!Files.isDirectory(dir)) continue;
            List<Path> aars;
            try (Stream<Path> s = Files.list(dir)) {
                // Sorting keeps the -S order and the order in which jars overwrite each other the
                // same from one build to the next.
                aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
            }
            for (Path aar : aars) {
                String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
                Path out = dir.resolve(name);
                // The unpacked folder works as a cache. When it exists, jetify, unzip and patchXml
                // are skipped, so deleting it forces them again. The classes below are still
                // copied on every run.
                if (!Files.isDirectory(out)) {
                    Path source = aar;
                    if (JETIFY.stream().anyMatch(name::startsWith)) {
                        // The jetified copy is written next to the AAR with a .jetified suffix,
                        // and the AAR is left unchanged. That name does not end in .aar, so a
                        // later listing skips it.
                        source = dir.resolve(name + ".jetified");
                        jetify(aar.toFile(), source.toFile());
                    }
                    unzip(source, out);
                    patchXml(out.resolve("res"));
                }
                Path classes = target.resolve(set[1]);
                // Classes from every AAR are merged into one folder. A class found in two jars
                // ends up with the copy from the later AAR in sorted order, because unzip replaces
                // existing files.
                if (Files.exists(out.resolve("classes.jar"))) unzip(out.resolve("classes.jar"), classes);
                Path libs = out.resolve("libs");
                if (Files.isDirectory(libs)) {
                    try (Stream<Path> s = Files.list(libs)) {
                        for (Path jar : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) unzip(jar, classes);
                    }
                }
                if (set[0].equals("aar") && Files.isDirectory(out.resolve("res"))) {
                    resDirs.add(out.resolve("res"));
                    String pkg = manifestPackage(out.resolve("AndroidManifest.xml"));
                    // Each package is added once. androidx.cardview is kept out of
                    // --extra-packages, so aapt generates no R class in that package.
                    if (pkg != null && !pkg.equals("androidx.cardview") && !packages.contains(pkg)) packages.add(pkg);
                }
            }
        }
        packages.add("com.welvovio.adklein"); // the ad library's KleinSplashAdActivity reads its layout from its own R
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -f overwrites earlier output and -m creates package folders under -J. The app's own res
        // is the first -S, and aapt v1 gives the leftmost folder precedence. --auto-add-overlay
        // lets the library folders add resources that the first folder lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        // aapt writes the R sources to target/generated-sources/r and the compiled resources to
        // target/resources.ap_.
        cmd.addAll(List.of("-I", framework, "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        // inheritIO sends aapt's messages to the build log. A non-zero exit stops the step before
        // any config is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // The file goes under test-classes, so it sits on the test classpath at this resource
        // path.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // The paths are written absolute, so the tests find the files whatever folder they run
        // from.
        Files.writeString(config, "android_resource_apk=" + target.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                + "android_custom_package=cn.zhiyin\n");
    }

    /**
     * The support-library references in the whole AAR are rewritten into out, using the jetifier's
     * default mapping config. in is only read.
     */
    static void jetify(File in, File out) {
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        processor.transform2(Set.of(new FileMapping(in, out)), true, false);
    }

    /**
     * Entries are merged into dest and replace files that already exist. All META-INF/ entries are
     * skipped, as is any entry whose normalized path leaves dest; for example "../x" resolves
     * outside and is dropped.
     */
    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path f = dest.resolve(e.getName()).normalize();
                if (!f.startsWith(dest) || e.getName().startsWith("META-INF/")) continue;
                if (e.isDirectory()) { Files.createDirectories(f); continue; }
                // A zip may hold no directory entries, so each file's parent folders are created
                // here.
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // aapt v1 rejects a few forms that aapt2 accepts.
    static void patchXml(Path res) throws IOException {
        // An AAR without a res folder has nothing to patch.
        if (!Files.isDirectory(res)) return;
        // This turns <id name="foo"/> into <item type="id" name="foo"/>.
        Pattern id = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
        // This matches an android: attr declared with a format in either attribute order; only the
        // part up to both attributes is replaced. For example, <attr format="string"
        // name="android:text" becomes <attr name="android:text".
        Pattern androidAttr = Pattern.compile("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")|<attr (name=\"android:[^\"]+\") format=\"[^\"]*\"");
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()); }
        for (Path f : files) {
            // Only the immediate parent folder's name is used, so qualified folders such as
            // values-v21 or layout-land match by prefix.
            String folder = f.getParent().getFileName().toString();
            String text = Files.readString(f), patched = text;
            if (folder.startsWith("values")) {
                patched = id.matcher(patched).replaceAll("<item type=\"id\" name=\"$1\"/>");
                patched = androidAttr.matcher(patched).replaceAll(m -> "<attr " + (m.group(1) != null ? m.group(1) : m.group(2)));
            } else if (folder.startsWith("layout")) {
                // Each @id/ reference becomes @+id/, so aapt creates the id when no linked
                // resource declares it.
                patched = patched.replace("=\"@id/", "=\"@+id/");
            }
            // A file is rewritten only when something changed, so untouched files keep their
            // timestamps.
            if (!patched.equals(text)) Files.writeString(f, patched);
        }
    }

    /**
     * A regex gives the first package="..." anywhere in the text. The result is null when there is
     * no manifest or no match.
     */
    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }
}
