#!/usr/bin/env python3
"""Android steps of the build that Maven has no plugin for; run before `mvn` (tools/build does).

prepare    Finds the Android libraries (AARs) among the pom's dependencies, fetches them through Maven,
           and puts the classes of each (classes.jar plus libs/*.jar) into target/aar-repo as a jar under the
           same coordinates in the local Maven repository, as if installed there, so that Maven puts them on
           the class path (see tools/aar-handler). Their res/, assets/,
           R.txt and manifests are kept in target/android/aar for the resources step.
resources  Compiles src/main/res with the libraries' res, and packs their assets (and src/main/assets),
           through Debian's aapt into the resource package
           that Robolectric loads, the app's R (package com.calvomex.app), and each library's own R class
           (its symbols only, with the final ids). Writes com/android/tools/test_config.properties.
"""
import io, os, re, shutil, subprocess, sys, zipfile, xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
WORK = os.path.join(TARGET, "android")
AARS = os.path.join(WORK, "aar")
GEN = os.path.join(TARGET, "generated-sources", "android")
TEST_CONFIG = os.path.join(TARGET, "android-test-config")
M2 = os.path.expanduser("~/.m2/repository")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID_NS = "{http://schemas.android.com/apk/res/android}"
DEP_PLUGIN = "org.apache.maven.plugins:maven-dependency-plugin:3.8.1"


def mvn(args, cwd=ROOT, ext=True):
    cmd = ["mvn", "-B", "-q"] + args
    if not ext:
        cmd.append("-Dmaven.ext.class.path=")
    subprocess.run(cmd, cwd=cwd, check=True)


def pom_path(g, a, v):
    return os.path.join(M2, *g.split("."), a, v, f"{a}-{v}.pom")


def packaging(g, a, v):
    try:
        text = open(pom_path(g, a, v), encoding="utf-8").read()
    except OSError:
        return None
    m = re.search(r"<packaging>\s*([^<\s]+)\s*</packaging>", text)
    return m.group(1) if m else "jar"


def dependency_tree():
    out = os.path.join(WORK, "tree.txt")
    mvn([f"{DEP_PLUGIN}:tree", f"-DoutputFile={out}"])
    seen = []
    for line in open(out, encoding="utf-8"):
        m = re.search(r"([\w.\-]+):([\w.\-]+):([\w\-]+):(?:([\w.\-]+):)?([\w.\-]+):(compile|runtime|provided|test|system)", line)
        if m:
            g, a, t, _, v, _ = m.groups()
            if (g, a, v, t) not in seen:
                seen.append((g, a, v, t))
    return seen


def prepare():
    os.makedirs(WORK, exist_ok=True)
    stamp = os.path.join(WORK, "prepared")
    if os.path.exists(stamp) and os.path.getmtime(stamp) > max(os.path.getmtime(os.path.join(ROOT, "pom.xml")), os.path.getmtime(__file__)):
        return
    aars = [(g, a, v) for g, a, v, t in dependency_tree() if t == "aar" or packaging(g, a, v) == "aar"]
    fetch = os.path.join(WORK, "fetch")
    os.makedirs(fetch, exist_ok=True)
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>aar</type>"
        "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
        for g, a, v in aars)
    with open(os.path.join(fetch, "pom.xml"), "w") as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                '<groupId>local</groupId><artifactId>aar-fetch</artifactId><version>1</version>'
                f'<packaging>pom</packaging><dependencies>{deps}</dependencies></project>')
    mvn(["-f", os.path.join(fetch, "pom.xml"), f"{DEP_PLUGIN}:copy-dependencies",
         "-Dmdep.useRepositoryLayout=true", f"-DoutputDirectory={os.path.join(fetch, 'repo')}"], ext=False)
    order = []
    for g, a, v in aars:
        aar = os.path.join(fetch, "repo", *g.split("."), a, v, f"{a}-{v}.aar")
        dest = os.path.dirname(pom_path(g, a, v))
        for stale in (f"{a}-{v}.jar.lastUpdated",):
            if os.path.exists(os.path.join(dest, stale)):
                os.remove(os.path.join(dest, stale))
        remote = os.path.join(dest, "_remote.repositories")
        if f"{a}-{v}.jar>=" not in (open(remote).read() if os.path.exists(remote) else ""):
            with open(remote, "a") as f:
                f.write(f"{a}-{v}.jar>=\n")
        unpacked = os.path.join(AARS, f"{g}_{a}")
        shutil.rmtree(unpacked, ignore_errors=True)
        os.makedirs(unpacked)
        jar = os.path.join(dest, f"{a}-{v}.jar")
        with zipfile.ZipFile(aar) as z:
            # A jar already made (by an earlier build) is kept as it is: it holds the same classes.
            if not os.path.exists(jar):
                names = set()
                inner = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
                with zipfile.ZipFile(jar + ".part", "w") as out:
                    for n in inner:
                        with zipfile.ZipFile(io.BytesIO(z.read(n))) as j:
                            for e in j.infolist():
                                if e.filename not in names and not e.is_dir():
                                    names.add(e.filename)
                                    out.writestr(e, j.read(e))
                os.replace(jar + ".part", jar)
            for n in z.namelist():
                if n.startswith(("res/", "assets/")) or n in ("R.txt", "AndroidManifest.xml"):
                    z.extract(n, unpacked)
        order.append(f"{g}_{a}")
    with open(os.path.join(WORK, "aars.txt"), "w") as f:
        f.write("\n".join(order) + "\n")
    open(stamp, "w").close()


# ---------------------------------------------------------------- resources

def fix_library_res(src, dst):
    """aapt v1 does not read some newer resource syntax; rewrite it the old way."""
    shutil.rmtree(dst, ignore_errors=True)
    macros = {}
    for root, _, files in os.walk(src):
        for fn in files:
            if fn.endswith(".xml") and os.path.basename(root).startswith("values"):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(root, fn), encoding="utf-8").read()):
                    macros[m.group(1)] = m.group(2)
    for root, dirs, files in os.walk(src):
        folder = os.path.basename(root)
        m = re.search(r"-v(\d+)(?:-|$)", folder)
        if m and int(m.group(1)) > 29:
            continue
        rel = os.path.relpath(root, src)
        os.makedirs(os.path.join(dst, rel), exist_ok=True)
        for fn in files:
            s, d = os.path.join(root, fn), os.path.join(dst, rel, fn)
            if not fn.endswith(".xml"):
                shutil.copy(s, d)
                continue
            text = open(s, encoding="utf-8").read()
            text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
            text = re.sub(r"@macro/([\w.]+)", lambda mm: macros.get(mm.group(1), mm.group(0)), text)
            text = re.sub(r"<id name=", '<item type="id" name=', text)
            text = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r"\1/>", text)
            text = re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>',
                          lambda mm: re.sub(r'\s+format="[^"]*"', "", mm.group(0)), text)
            text = re.sub(r"<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", r'<item type="dimen" name="\1">\2</item>', text)
            text = re.sub(r'<attr name="android:lStar"\s*/>', "", text)
            if folder.startswith("layout"):
                text = text.replace('"@id/', '"@+id/')
            open(d, "w", encoding="utf-8").write(text)


def package_of(manifest):
    return ET.parse(manifest).getroot().get("package")


def symbols(path):
    """R.txt lines: '<java type> <res type> <name> <value>'."""
    out = []
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            out.append(tuple(p.strip() for p in parts))
    return out


def write_library_r(pkg, lib_symbols, final):
    """The library's R with its own names only, each with its value in the app's final table."""
    lines = [f"package {pkg};", "", "public final class R {"]
    by_type = {}
    for jtype, rtype, name, value in lib_symbols:
        by_type.setdefault(rtype, []).append((jtype, name))
    for rtype in sorted(by_type):
        lines.append(f"  public static final class {rtype} {{")
        for jtype, name in by_type[rtype]:
            value = final.get((rtype, name), (jtype, "{ }" if jtype == "int[]" else "0"))[1]
            lines.append(f"    public static {jtype} {name} = {value};")
        lines.append("  }")
    lines.append("}")
    dest = os.path.join(GEN, *pkg.split("."), "R.java")
    os.makedirs(os.path.dirname(dest), exist_ok=True)
    open(dest, "w").write("\n".join(lines) + "\n")


def resources():
    order = [l.strip() for l in open(os.path.join(WORK, "aars.txt")) if l.strip()]
    res_dirs, libraries = [], []
    assets = [d for d in [os.path.join(ROOT, "src", "main", "assets")] + [os.path.join(AARS, n, "assets") for n in order] if os.path.isdir(d)]
    for name in order:
        unpacked = os.path.join(AARS, name)
        # The old support library's res are AndroidX's under the same names (aapt refuses their attrs twice):
        # left out, its R takes AndroidX's ids.
        if os.path.isdir(os.path.join(unpacked, "res")) and not name.startswith("com.android.support_"):
            fixed = os.path.join(unpacked, "res-fixed")
            fix_library_res(os.path.join(unpacked, "res"), fixed)
            res_dirs.append(fixed)
        if os.path.exists(os.path.join(unpacked, "R.txt")) and os.path.getsize(os.path.join(unpacked, "R.txt")):
            libraries.append((package_of(os.path.join(unpacked, "AndroidManifest.xml")), os.path.join(unpacked, "R.txt")))
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    symbols_dir = os.path.join(WORK, "symbols")
    os.makedirs(symbols_dir, exist_ok=True)
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    apk = os.path.join(WORK, "resources.ap_")
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors", "-M", manifest, "-I", FRAMEWORK,
           "-F", apk, "-J", GEN, "-m", "--output-text-symbols", symbols_dir, "-S", os.path.join(ROOT, "src", "main", "res")]
    for d in res_dirs:
        cmd += ["-S", d]
    for d in assets:
        cmd += ["-A", d]
    subprocess.run(cmd, check=True)
    final = {(rt, n): (jt, v) for jt, rt, n, v in symbols(os.path.join(symbols_dir, "R.txt"))}
    by_package = {}
    for pkg, rtxt in libraries:
        if pkg and pkg != "com.calvomex.app":
            merged = by_package.setdefault(pkg, {})
            for s in symbols(rtxt):
                merged[(s[1], s[2])] = s
    for pkg, merged in by_package.items():
        write_library_r(pkg, list(merged.values()), final)
    os.makedirs(os.path.join(TEST_CONFIG, "com", "android", "tools"), exist_ok=True)
    with open(os.path.join(TEST_CONFIG, "com", "android", "tools", "test_config.properties"), "w") as f:
        f.write(f"android_resource_apk={apk}\nandroid_merged_manifest={manifest}\nandroid_custom_package=com.calvomex.app\n")


if __name__ == "__main__":
    steps = sys.argv[1:] or ["prepare", "resources"]
    for step in steps:
        {"prepare": prepare, "resources": resources}[step]()
