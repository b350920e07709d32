#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (see pom.xml).

Maven puts no AAR on a class path and knows nothing of Android resources, so this:
1. unpacks each AAR (lists written by maven-dependency-plugin at initialize) and puts its
   classes.jar and libs/*.jar into target/classes (test-only AARs into target/test-classes);
2. rewrites what Debian's aapt (aapt1) rejects in the AARs' res folders;
3. runs aapt once for the app and all AAR resources: R.java of the app and target/resources.ap_;
4. writes each library's R class from its R.txt names with the values of the app's R.txt;
5. writes com/android/tools/test_config.properties, which Robolectric reads.
"""
import os
import re
import subprocess
import sys
import zipfile

FRAMEWORK = sys.argv[1]
BASE = os.path.abspath(os.path.dirname(os.path.dirname(__file__)))
TARGET = os.path.join(BASE, "target")
UNPACKED = os.path.join(TARGET, "aar")
GEN = os.path.join(TARGET, "generated-sources", "r")
MANIFEST = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
RES = os.path.join(BASE, "src", "main", "res")
ASSETS = os.path.join(BASE, "src", "main", "assets")
APK = os.path.join(TARGET, "resources.ap_")


def aar_list(name):
    path = os.path.join(TARGET, name)
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p]


def unpack(aar, classes_dir):
    name = os.path.basename(aar)[:-4]
    parent = os.path.basename(os.path.dirname(os.path.dirname(aar)))
    out = os.path.join(UNPACKED, parent + "-" + name)
    stamp = os.path.join(out, ".unpacked")
    if not os.path.exists(stamp):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        fix_res(os.path.join(out, "res"), os.path.join(out, "R.txt"))
        open(stamp, "w").close()
    jars = [os.path.join(out, "classes.jar")]
    libs = os.path.join(out, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith(".class") and not entry.startswith("META-INF"):
                        z.extract(entry, classes_dir)
    return out


ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*/>')
STYLEABLE = re.compile(r"<declare-styleable.*?</declare-styleable>", re.S)
ANDROID_ATTR_FORMAT = re.compile(r'<attr\s+(?:format="[^"]*"\s+)?(name="android:[^"]+")(?:\s+format="[^"]*")?')


def fix_res(res, rtxt):
    """aapt1 rejects <id name=".."/>, format= on android: attrs in declare-styleable and
    @id/x used before @+id/x in a layout: rewrite the first two, declare every id of R.txt."""
    if not os.path.isdir(res):
        return
    for folder in os.listdir(res):
        if not folder.startswith("values"):
            continue
        for f in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, f)
            text = open(path, encoding="utf-8").read()
            new = ID_TAG.sub(r'<item type="id" name="\1"/>', text)
            new = STYLEABLE.sub(lambda m: ANDROID_ATTR_FORMAT.sub(r"<attr \1", m.group(0)), new)
            if new != text:
                open(path, "w", encoding="utf-8").write(new)
    if os.path.exists(rtxt):
        ids = [l.split()[2] for l in open(rtxt) if l.startswith("int id ")]
        write_ids(os.path.join(res, "values", "zz_all_ids.xml"), ids)


def write_ids(path, ids):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for i in ids:
            f.write('  <item type="id" name="%s"/>\n' % i)
        f.write("</resources>\n")


def app_ids(folder):
    """The app's own layouts may name @id/x before @+id/x: declare them all."""
    ids = set()
    if os.path.isdir(RES):
        for root, _, files in os.walk(RES):
            for f in files:
                if f.endswith(".xml"):
                    ids.update(re.findall(r"@\+?id/(\w+)", open(os.path.join(root, f), encoding="utf-8").read()))
    write_ids(os.path.join(folder, "values", "ids.xml"), sorted(ids))
    return folder


def package_of(folder):
    manifest = os.path.join(folder, "AndroidManifest.xml")
    if not os.path.exists(manifest):
        return None
    m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
    return m.group(1) if m else None


def library_r(packages):
    """Library code reads its own R class: same names, the app's values."""
    app = {}
    for line in open(os.path.join(TARGET, "R.txt")):
        parts = line.split(" ", 3)
        app[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    for pkg, rtxt in packages.items():
        types = {}
        for line in open(rtxt):
            parts = line.split(" ", 3)
            if len(parts) == 4 and (parts[1], parts[2]) in app:
                types.setdefault(parts[1], []).append(parts[2])
        out = os.path.join(GEN, *pkg.split("."))
        os.makedirs(out, exist_ok=True)
        with open(os.path.join(out, "R.java"), "w") as f:
            f.write("package %s;\n\npublic final class R {\n" % pkg)
            for t, names in sorted(types.items()):
                f.write("  public static final class %s {\n" % t)
                for n in names:
                    kind, value = app[(t, n)]
                    f.write("    public static %s %s = %s;\n" % (kind, n, value))
                f.write("  }\n")
            f.write("}\n")


def main():
    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-classes")
    runtime = aar_list("aars-runtime.txt")
    test_only = [a for a in aar_list("aars-test.txt") if a not in runtime]
    res_dirs, packages = [], {}
    for aar in runtime:
        out = unpack(aar, classes)
        if os.path.isdir(os.path.join(out, "res")):
            res_dirs.append(os.path.join(out, "res"))
        pkg = package_of(out)
        if pkg and os.path.exists(os.path.join(out, "R.txt")) and pkg not in packages:
            packages[pkg] = os.path.join(out, "R.txt")
    for aar in test_only:
        unpack(aar, test_classes)
    os.makedirs(GEN, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-S", RES, "-S", app_ids(os.path.join(TARGET, "app-ids"))]
    for r in res_dirs:
        cmd += ["-S", r]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    cmd += ["-I", FRAMEWORK, "-J", GEN, "--output-text-symbols", TARGET, "-F", APK]
    subprocess.run(cmd, check=True)
    packages.pop("com.valnolin.mobile", None)
    library_r(packages)
    config = os.path.join(TARGET, "test-config", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.valnolin.mobile\n"
                % (MANIFEST, APK))


main()
