// Run by exec-maven-plugin in generate-sources with the JDK's single-file source launcher:
//   java build/AarPrep.java <target> <classesDir> <testClassesDir> <aapt> <frameworkRes> <manifest> <appRes> [extraPkgs]
// Inputs written just before by maven-dependency-plugin:build-classpath:
//   <target>/aar/main.txt  AAR files of compile/provided scope (dependency order)
//   <target>/aar/test.txt  AAR files of every scope (test-only ones = test.txt minus main.txt)
// It
//  1. unzips every AAR into <target>/aar/<name>/ (Maven has no 'aar' unarchiver),
//  2. unzips each AAR's classes.jar (and libs/*.jar) into <classesDir> (main AARs) or
//     <testClassesDir> (test-only AARs, e.g. androidx.test:monitor that Robolectric needs),
//  3. runs aapt (v1) once over the app's res + all main AARs' res, producing
//     <target>/generated-sources/r/**/R.java for the app package and (via --extra-packages)
//     every library package that has an R.txt, plus the binary resource APK <target>/resources.ap_.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AarPrep {
  public static void main(String[] a) throws Exception {
    Path target = Paths.get(a[0]), classes = Paths.get(a[1]), testClasses = Paths.get(a[2]);
    String aapt = a[3], frameworkRes = a[4];
    Path manifest = Paths.get(a[5]), appRes = Paths.get(a[6]);
    List<Path> main = readList(target.resolve("aar/main.txt"));
    List<Path> all = readList(target.resolve("aar/test.txt"));
    List<String> resArgs = new ArrayList<>();
    LinkedHashSet<String> pkgs = new LinkedHashSet<>();
    String appPkg = pkgOf(manifest);
    // extra packages of the project's own (the SDK module) share the app's R ids
    if (a.length > 7) pkgs.addAll(Arrays.asList(a[7].split(":")));
    for (Path aar : all) {
      boolean isMain = main.contains(aar);
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path dir = target.resolve("aar").resolve(name);
      unzip(aar, dir);
      Path out = isMain ? classes : testClasses;
      unzip(dir.resolve("classes.jar"), out);
      Path libs = dir.resolve("libs");
      if (Files.isDirectory(libs))
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
          for (Path j : ds) unzip(j, out);
        }
      if (!isMain) continue;
      Path res = dir.resolve("res");
      if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
        resArgs.add("-S");
        resArgs.add(res.toString());
      }
      Path rtxt = dir.resolve("R.txt");
      if (Files.isRegularFile(rtxt) && Files.size(rtxt) > 0) {
        String p = pkgOf(dir.resolve("AndroidManifest.xml"));
        if (p != null && !p.equals(appPkg)) pkgs.add(p);
      }
    }
    Path gen = target.resolve("generated-sources/r");
    Files.createDirectories(gen);
    List<String> cmd = new ArrayList<>(Arrays.asList(aapt, "package", "-f", "-m",
        "--auto-add-overlay", "-M", manifest.toString(), "-I", frameworkRes,
        "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
    if (!pkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", pkgs)); }
    cmd.add("-S"); cmd.add(appRes.toString());   // app res first: leftmost -S wins
    cmd.addAll(resArgs);
    Path assets = appRes.resolveSibling("assets");
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    System.out.println("[AarPrep] " + all.size() + " AARs (" + main.size() + " main), "
        + resArgs.size() / 2 + " res dirs, R packages: " + appPkg + " + " + pkgs.size() + " extra");
    if (!Files.isRegularFile(Paths.get(frameworkRes)))
      throw new IllegalStateException(frameworkRes + " missing: apt-get install -y aapt android-framework-res");
    Process pr;
    try {
      pr = new ProcessBuilder(cmd).inheritIO().start();
    } catch (IOException e) {
      throw new IllegalStateException("cannot run '" + aapt + "': apt-get install -y aapt android-framework-res", e);
    }
    int rc = pr.waitFor();
    if (rc != 0) throw new IllegalStateException("aapt failed (" + rc + "): " + String.join(" ", cmd));
  }

  static List<Path> readList(Path f) throws IOException {
    List<Path> r = new ArrayList<>();
    if (!Files.exists(f)) return r;
    for (String s : new String(Files.readAllBytes(f), "UTF-8").trim().split(Pattern.quote(File.pathSeparator)))
      if (s.trim().endsWith(".aar")) r.add(Paths.get(s.trim()));
    return r;
  }

  static String pkgOf(Path manifest) throws IOException {
    Matcher m = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL)
        .matcher(new String(Files.readAllBytes(manifest), "UTF-8"));
    return m.find() ? m.group(1) : null;
  }

  static void unzip(Path zip, Path dest) throws IOException {
    if (!Files.isRegularFile(zip)) return;
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String n = e.getName();
        if (n.equalsIgnoreCase("META-INF/MANIFEST.MF")) continue;
        Path p = dest.resolve(n).normalize();
        if (!p.startsWith(dest)) throw new IOException("bad entry " + n);
        if (e.isDirectory()) { Files.createDirectories(p); continue; }
        Files.createDirectories(p.getParent());
        Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }
}
