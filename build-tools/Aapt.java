import java.io.IOException;
import java.io.InputStream;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Build step run by Maven (exec-maven-plugin, JDK single-file source launch):
 * 1. unpacks every *.aar copied by dependency:copy-dependencies (maven-dependency-plugin has no
 *    unarchiver for type "aar") into one sub directory per AAR;
 * 2. runs Debian's aapt (v1) over the app's res plus the res of every AAR, generating R.java for the
 *    app package and (via --extra-packages) for every library package, and a binary resources apk
 *    for Robolectric.
 *
 * Arguments are key=value: unpack=FROM_DIR:TO_DIR (repeatable), aapt, framework, manifest, res,
 * assets, aars, gen, out, extra (packages that get an R of their own, colon separated).
 */
public class Aapt {
  private static final Pattern PACKAGE = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

  public static void main(String[] args) throws Exception {
    Map<String, String> o = new LinkedHashMap<>();
    for (String a : args) {
      int i = a.indexOf('=');
      String k = a.substring(0, i), v = a.substring(i + 1);
      if (k.equals("unpack")) {
        int c = v.indexOf(':');
        unpackAll(Paths.get(v.substring(0, c)), Paths.get(v.substring(c + 1)));
      } else {
        o.put(k, v);
      }
    }
    Path manifest = Paths.get(o.get("manifest"));
    String appPackage = packageOf(manifest);
    Path gen = Paths.get(o.get("gen"));
    Path out = Paths.get(o.get("out"));
    Files.createDirectories(gen);
    Files.createDirectories(out.toAbsolutePath().getParent());

    List<String> cmd = new ArrayList<>();
    cmd.add(o.getOrDefault("aapt", "aapt"));
    cmd.addAll(List.of("package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
        "-M", manifest.toString(), "-I", o.get("framework"), "-J", gen.toString(), "-F", out.toString()));
    Path assets = o.containsKey("assets") ? Paths.get(o.get("assets")) : null;
    if (assets != null && Files.isDirectory(assets)) {
      cmd.addAll(List.of("-A", assets.toString()));
    }
    // First -S wins in aapt v1: app res first, then the libraries.
    cmd.addAll(List.of("-S", o.get("res")));
    Set<String> extraPackages = new LinkedHashSet<>();
    if (o.containsKey("extra")) extraPackages.addAll(List.of(o.get("extra").split(":")));
    List<Path> aars;
    try (Stream<Path> s = Files.list(Paths.get(o.get("aars")))) {
      aars = s.filter(Files::isDirectory).sorted().collect(Collectors.toList());
    }
    for (Path aar : aars) {
      Path m = aar.resolve("AndroidManifest.xml");
      if (!Files.exists(m)) continue;
      String pkg = packageOf(m);
      if (!pkg.equals(appPackage)) extraPackages.add(pkg);
      Path res = aar.resolve("res");
      if (Files.isDirectory(res) && hasFiles(res)) {
        makeAapt1Compatible(res);
        cmd.addAll(List.of("-S", res.toString()));
      }
    }
    if (!extraPackages.isEmpty()) {
      cmd.addAll(List.of("--extra-packages", String.join(":", extraPackages)));
    }
    System.out.println("[aapt] " + String.join(" ", cmd));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    int rc = p.waitFor();
    if (rc != 0) {
      System.err.println("[aapt] failed with exit code " + rc);
      System.exit(rc);
    }
  }

  /**
   * Unzips each FROM/x.aar into TO/x/. TO is wiped first and FROM is deleted afterwards, so that an
   * AAR dropped from the pom never lingers (copy-dependencies copies them again on every build).
   */
  private static void unpackAll(Path from, Path to) throws IOException {
    deleteTree(to);
    Files.createDirectories(to);
    if (!Files.isDirectory(from)) return;
    List<Path> aars;
    try (Stream<Path> s = Files.list(from)) {
      aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
    }
    for (Path aar : aars) {
      String name = aar.getFileName().toString();
      Path dest = to.resolve(name.substring(0, name.length() - 4));
      Files.createDirectories(dest);
      try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
          Path target = dest.resolve(e.getName()).normalize();
          if (!target.startsWith(dest)) throw new IOException("bad zip entry " + e.getName());
          if (e.isDirectory()) {
            Files.createDirectories(target);
          } else {
            Files.createDirectories(target.getParent());
            Files.copy(zin, target, StandardCopyOption.REPLACE_EXISTING);
          }
        }
      }
    }
    deleteTree(from);
    System.out.println("[aapt] unpacked " + aars.size() + " AARs from " + from + " into " + to);
  }

  private static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path x : s.sorted(java.util.Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }

  // aapt2-only shorthand <id name="x"/> -> <item type="id" name="x"/>
  private static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
  // a library re-declaring a framework attr with a format (<attr format="float" name="android:alpha"/>)
  // is tolerated by aapt2 but is "already defined" for aapt1: drop the format.
  private static final Pattern ANDROID_ATTR_FORMAT =
      Pattern.compile("<attr\\s+(?:format=\"[^\"]*\"\\s+)?name=\"(android:[^\"]+)\"(?:\\s+format=\"[^\"]*\")?");

  /** Rewrites aapt2-only constructs found in AAR resources so that aapt (v1) accepts them. */
  private static void makeAapt1Compatible(Path res) throws IOException {
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) {
      files = s.filter(p -> p.toString().endsWith(".xml") && Files.isRegularFile(p)).collect(Collectors.toList());
    }
    for (Path f : files) {
      String in = Files.readString(f);
      String out;
      if (f.getParent().getFileName().toString().startsWith("values")) {
        out = ID_TAG.matcher(in).replaceAll("<item type=\"id\" name=\"$1\"/>");
        out = ANDROID_ATTR_FORMAT.matcher(out).replaceAll("<attr name=\"$1\"");
      } else {
        // aapt2 resolves forward references to ids declared later (@+id) in a layout; aapt1 does not.
        out = in.replace("=\"@id/", "=\"@+id/");
      }
      if (!out.equals(in)) {
        Files.writeString(f, out);
        System.out.println("[aapt] made aapt1-compatible: " + res.relativize(f) + " in " + res.getParent().getFileName());
      }
    }
  }

  private static String packageOf(Path manifest) throws IOException {
    Matcher m = PACKAGE.matcher(Files.readString(manifest));
    if (!m.find()) throw new IllegalStateException("no package attribute in " + manifest);
    return m.group(1);
  }

  private static boolean hasFiles(Path dir) throws IOException {
    try (Stream<Path> s = Files.walk(dir)) {
      return s.anyMatch(Files::isRegularFile);
    }
  }
}
