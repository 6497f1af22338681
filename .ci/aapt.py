#!/usr/bin/env python3
"""Explodes the AARs that Maven copied, puts their classes on the class path and runs Debian's
aapt over the app's and the libraries' resources: R for the app and for each library, and the
resource package that Robolectric loads.   usage: aapt.py AAR_DIR BUILD_DIR FRAMEWORK_RES_APK"""
import glob, os, re, subprocess, sys, zipfile

aar_dir, build, framework = sys.argv[1:4]
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
exploded = os.path.join(build, "aar-exploded")

# aapt1 predates these forms of aapt2; each rewrite keeps the meaning.
FIXES = [
    (re.compile(r'<id name="([^"]+)"\s*/>'), r'<item type="id" name="\1"/>'),
    (re.compile(r'<attr format="[^"]*" name="(android:[^"]+)"'), r'<attr name="\1"'),
    (re.compile(r'<dimen name="([^"]+)">([^<]*%)</dimen>'), r'<item type="dimen" name="\1">\2</item>'),
]


def explode(aar, classes):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(exploded, name)
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for path in glob.glob(os.path.join(out, "res", "**", "*.xml"), recursive=True):
            with open(path, encoding="utf-8") as f:
                text = f.read()
            new = text
            for pattern, repl in FIXES:
                new = pattern.sub(repl, new)
            if "/layout" in path:
                new = re.sub(r'"@id/', '"@+id/', new)
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.isfile(jar):
            stamp = os.path.join(classes, ".aar-" + name + "-" + os.path.basename(jar))
            if not os.path.exists(stamp):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist()
                                            if not n.startswith("META-INF/") or n.endswith(".kotlin_module")])
                os.makedirs(classes, exist_ok=True)
                open(stamp, "w").close()
    return out


def main():
    libs = [explode(a, os.path.join(build, "classes")) for a in sorted(glob.glob(os.path.join(aar_dir, "main", "*.aar")))]
    for a in sorted(glob.glob(os.path.join(aar_dir, "test", "*.aar"))):
        explode(a, os.path.join(build, "test-classes"))
    res_dirs = [os.path.join(lib, "res") for lib in libs
                if os.path.isdir(os.path.join(lib, "res")) and os.listdir(os.path.join(lib, "res"))]
    gen = os.path.join(build, "generated-sources", "r")
    os.makedirs(gen, exist_ok=True)
    out = os.path.join(build, "resources.ap_")
    inputs = [os.path.join(root, "src/main/AndroidManifest.xml")] + glob.glob(os.path.join(root, "src/main/res", "**"), recursive=True)
    if os.path.exists(out) and os.path.getmtime(out) > max(os.path.getmtime(p) for p in inputs):
        return
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "--max-res-version", "30", "-M", os.path.join(root, "src/main/AndroidManifest.xml"),
           "-I", framework, "-S", os.path.join(root, "src/main/res")]
    for d in res_dirs:
        cmd += ["-S", d]
    if os.path.isdir(os.path.join(root, "src/main/assets")):
        cmd += ["-A", os.path.join(root, "src/main/assets")]
    cmd += ["-J", gen, "--output-text-symbols", build, "-F", out]
    subprocess.run(cmd, check=True)
    write_library_r(libs, gen, os.path.join(build, "R.txt"))


def write_library_r(libs, gen, app_rtxt):
    """One R class per library package, with the symbols of the library's own R.txt and the
    values that aapt gave them in the app (smaller than aapt's --extra-packages copies)."""
    values = {}
    with open(app_rtxt, encoding="utf-8") as f:
        for line in f:
            kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
            values[(rtype, name)] = (kind, value)
    done = set()
    for lib in libs:
        rtxt = os.path.join(lib, "R.txt")
        if not os.path.isfile(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        with open(os.path.join(lib, "AndroidManifest.xml"), encoding="utf-8") as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        if package in done or package == "com.jaldaren.paymon":
            continue
        done.add(package)
        types = {}
        with open(rtxt, encoding="utf-8") as f:
            for line in f:
                parts = line.split(" ", 3)
                if len(parts) == 4 and (parts[1], parts[2]) in values:
                    types.setdefault(parts[1], []).append(parts[2])
        lines = ["package %s;" % package, "public final class R {"]
        for rtype in sorted(types):
            lines.append("  public static final class %s {" % rtype)
            for name in sorted(set(types[rtype])):
                kind, value = values[(rtype, name)]
                if kind == "int[]":
                    lines.append("    public static final int[] %s = %s;" % (name, value))
                else:
                    lines.append("    public static final int %s = %s;" % (name, value))
            lines.append("  }")
        lines.append("}")
        folder = os.path.join(gen, *package.split("."))
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as f:
            f.write("\n".join(lines) + "\n")


main()
