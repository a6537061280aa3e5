#!/usr/bin/env python3
"""Android build step that Maven runs before compiling (there is no Android SDK or Gradle here).

Usage: android.py BASEDIR BUILD_DIR
- unpacks the AAR libraries that Maven copied to BUILD_DIR/aars/{main,all}: their classes go to classes/
  (test-only ones to test-classes/), their res/ to aar-res/ with the fixes Debian's aapt needs;
  AARs that still name the old support library are run through Jetifier first;
- runs Debian's aapt over the app's manifest, res and assets and every library's res: the app's R class
  goes to generated-sources/r, the packaged resources to resources.ap_;
- writes each library's R class from its R.txt with the app's ids;
- writes Robolectric's test_config.properties so that tests load this manifest and resource package.
"""
import glob
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE, OUT = sys.argv[1], sys.argv[2]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
PACKAGE = "com.dorreza.yaoshitiku"
STAMP = os.path.join(OUT, "android.stamp")


def newest(paths):
    times = [os.path.getmtime(p) for p in paths if os.path.exists(p)]
    for top in paths:
        for root, _, files in os.walk(top):
            times += [os.path.getmtime(os.path.join(root, f)) for f in files]
    return max(times)


inputs = [os.path.join(BASE, p) for p in ("pom.xml", "build", "src/main/res", "src/main/assets")] + [MANIFEST]
if os.path.exists(STAMP) and os.path.getmtime(STAMP) >= newest(inputs):
    sys.exit(0)

main_aars = sorted(glob.glob(os.path.join(OUT, "aars/main/*.aar")))
main_names = {os.path.basename(a) for a in main_aars}
test_aars = [a for a in sorted(glob.glob(os.path.join(OUT, "aars/all/*.aar"))) if os.path.basename(a) not in main_names]



def names_support_library(aar):
    with zipfile.ZipFile(aar) as z:
        if "classes.jar" not in z.namelist():
            return False
        with zipfile.ZipFile(io.BytesIO(z.read("classes.jar"))) as classes:
            return any(b"android/support/" in classes.read(n) for n in classes.namelist() if n.endswith(".class"))


# Jetifier for the libraries (not androidx itself) whose classes still refer to android.support.
old = [aar for aar in main_aars if not os.path.basename(aar).startswith("androidx.") and names_support_library(aar)]
if old:
    jetified = os.path.join(OUT, "aars/jetified")
    os.makedirs(jetified, exist_ok=True)
    pairs = []
    for aar in old:
        pairs += [aar, os.path.join(jetified, os.path.basename(aar))]
    cp = os.pathsep.join(glob.glob(os.path.join(OUT, "jetifier/*.jar")))
    subprocess.run(["java", "-cp", cp, os.path.join(BASE, "build/Jetify.java")] + pairs, check=True)
    main_aars = [os.path.join(jetified, os.path.basename(a)) if a in old else a for a in main_aars]


def fix_res(res):
    """Rewrites what Debian's aapt rejects in library resources."""
    for path in glob.glob(os.path.join(res, "*/*.xml")):
        text = open(path, encoding="utf-8").read()
        new = re.sub(r"<id\s+name=", '<item type="id" name=', text)
        new = re.sub(r'<attr\s+format="[^"]*"\s+name="android:', '<attr name="android:', new)
        new = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
        if "/layout" in path:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


libraries = []  # (package, R.txt text)
res_dirs = []
shutil.rmtree(os.path.join(OUT, "aar-res"), ignore_errors=True)
for aar in main_aars + test_aars:
    dest = os.path.join(OUT, "classes" if aar in main_aars else "test-classes")
    name = os.path.splitext(os.path.basename(aar))[0]
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        for jar in [n for n in names if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]:
            tmp = os.path.join(OUT, "aars/tmp.jar")
            with open(tmp, "wb") as f:
                f.write(z.read(jar))
            with zipfile.ZipFile(tmp) as classes:
                classes.extractall(dest)
        if aar not in main_aars:
            continue
        if any(n.startswith("res/") and not n.endswith("/") for n in names):
            res = os.path.join(OUT, "aar-res", name)
            z.extractall(res, [n for n in names if n.startswith("res/")])
            fix_res(os.path.join(res, "res"))
            res_dirs.append(os.path.join(res, "res"))
        if "R.txt" in names:
            package = re.search(rb'package="([^"]+)"', z.read("AndroidManifest.xml")).group(1).decode()
            libraries.append((package, z.read("R.txt").decode()))

gen = os.path.join(OUT, "generated-sources/r")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-I", FRAMEWORK,
           "-S", os.path.join(BASE, "src/main/res")]
for res in res_dirs:
    command += ["-S", res]
if os.path.isdir(os.path.join(BASE, "src/main/assets")):
    command += ["-A", os.path.join(BASE, "src/main/assets")]
command += ["-J", gen, "-F", os.path.join(OUT, "resources.ap_"), "--output-text-symbols", OUT]
subprocess.run(command, check=True)

# Library R classes: the names of each library's R.txt with the values the app's resource table gave them.
ids = {}
for line in open(os.path.join(OUT, "R.txt"), encoding="utf-8"):
    kind, type_, name, value = line.rstrip("\n").split(" ", 3)
    ids[(type_, name)] = (kind, value)
by_package = {}
for package, text in libraries:
    if package != PACKAGE:
        entries = by_package.setdefault(package, {})
        for line in text.splitlines():
            parts = line.split(" ", 3)
            if len(parts) == 4 and (parts[1], parts[2]) in ids:
                entries.setdefault(parts[1], set()).add(parts[2])
for package, types in by_package.items():
    lines = ["package %s;" % package, "", "public final class R {"]
    for type_ in sorted(types):
        lines.append("    public static final class %s {" % type_)
        for name in sorted(types[type_]):
            kind, value = ids[(type_, name)]
            if kind == "int[]":
                value = "new int[] " + value
            lines.append("        public static final %s %s = %s;" % (kind, name, value))
        lines.append("    }")
    lines.append("}")
    folder = os.path.join(gen, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, "R.java"), "w", encoding="utf-8").write("\n".join(lines) + "\n")

config = os.path.join(OUT, "test-classes/com/android/tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
    f.write("android_merged_manifest=%s\n" % MANIFEST)
    f.write("android_resource_apk=%s\n" % os.path.join(OUT, "resources.ap_"))
    f.write("android_custom_package=%s\n" % PACKAGE)
open(STAMP, "w").close()
