#!/usr/bin/env python3
"""Build step (generate-sources): puts the AAR libraries' classes.jar on the class path
(target/classes), rewrites their res so that Debian's aapt (API 29 framework-res) accepts it, runs
aapt to write com.velnevio.hmpevents.R and each library's R, plus the resource APK that Robolectric
reads, and writes Robolectric's test_config.properties. Usage: android_res.py FRAMEWORK_RES_APK"""
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(base, 'target')
aars = os.path.join(target, 'aars')
classes = os.path.join(target, 'classes')
libres = os.path.join(target, 'aar-res')
gen = os.path.join(target, 'generated-sources', 'r')
framework = sys.argv[1]


def unpack_classes(aar):
    stamp = os.path.join(aar, '.classes-unpacked')
    if os.path.exists(stamp):
        return
    jars = [os.path.join(aar, 'classes.jar')] + glob.glob(os.path.join(aar, 'libs', '*.jar'))
    extracted = []
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for n in z.namelist():
                    if (n.endswith('.class') and not n.startswith('META-INF/')) or (
                            n.startswith('META-INF/services/') and not n.endswith('/')) or (
                            n.startswith('META-INF/') and n.endswith('.kotlin_module')):
                        z.extract(n, classes)
                        extracted.append(n)
    # The list of library files in target/classes, so that the app's own classes can be told apart.
    with open(os.path.join(target, 'aar-classes.txt'), 'a') as f:
        f.writelines(n + '\n' for n in extracted)
    open(stamp, 'w').close()


LSTAR = 0x01010647  # android.R.attr.lStar (API 31), unknown to the API 29 framework-res
lstar_styleables = set()


def rewrite_values(text, macros, fractions):
    for m in re.finditer(r'<declare-styleable name="([^"]*)">((?:(?!</declare-styleable>).)*)', text, re.S):
        if 'name="android:lStar"' in m.group(2):
            lstar_styleables.add(m.group(1).replace('.', '_'))
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'\s*android:lStar="[^"]*"', '', text)
    text = re.sub(r'<macro name="[^"]*">[^<]*</macro>', '', text)
    text = re.sub(r'<dimen name="([^"]*)">(-?[0-9.]+%)</dimen>',
                  r'<item name="\1" type="fraction">\2</item>', text)
    for name in fractions:
        text = text.replace('@dimen/' + name + '<', '@fraction/' + name + '<')
    text = re.sub(r'<attr format="[^"]*" (name="android:translation[XYZ]")', r'<attr \1', text)
    text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
    for name, value in macros.items():
        text = text.replace('@macro/' + name + '<', value + '<').replace('@macro/' + name + '"', value + '"')
    return text


def copy_res(aar, name):
    src = os.path.join(aar, 'res')
    if not os.path.isdir(src) or not os.listdir(src):
        return None
    dst = os.path.join(libres, name)
    if os.path.isdir(dst):
        shutil.rmtree(dst)
    macros, fractions = {}, []
    for f in glob.glob(os.path.join(src, 'values*', '*.xml')):
        text = open(f, encoding='utf-8').read()
        for m in re.finditer(r'<macro name="([^"]*)">([^<]*)</macro>', text):
            macros[m.group(1)] = m.group(2)
        fractions += re.findall(r'<dimen name="([^"]*)">-?[0-9.]+%</dimen>', text)
    for folder in os.listdir(src):
        if re.search(r'-v3[0-9]\b', folder):
            continue
        os.makedirs(os.path.join(dst, folder))
        for f in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, f)
            out = os.path.join(dst, folder, f)
            if f.endswith('.xml'):
                text = rewrite_values(open(path, encoding='utf-8').read(), macros, fractions)
                if folder.startswith('layout'):
                    text = text.replace('="@id/', '="@+id/')
                open(out, 'w', encoding='utf-8').write(text)
            else:
                shutil.copy(path, out)
    return dst


def add_lstar(path):
    """Puts android:lStar back into the styleables that the libraries declare it in, so that their
    R has the index field (e.g. ColorStateListItem_android_lStar) that their code reads. Drops the
    R classes' doc comments, which are most of their size."""
    text = re.sub(r'\s*/\*\*.*?\*/', '', open(path, encoding='utf-8').read(), flags=re.S)
    for name in lstar_styleables:
        array = re.search(r'(public static final int\[\] ' + name + r' = \{)([^}]*)(\};)', text)
        if not array or 'public static final int ' + name + '_android_lStar ' in text:
            continue
        ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', array.group(2))]
        pos = len([i for i in ids if i < LSTAR])
        ids.insert(pos, LSTAR)
        text = text[:array.start(2)] + ' ' + ', '.join('0x%08x' % i for i in ids) + ' ' + text[array.end(2):]
        text = re.sub(r'(public static final int ' + name + r'_\w+ = )(\d+);',
                      lambda m: m.group(1) + str(int(m.group(2)) + (int(m.group(2)) >= pos)) + ';', text)
        text = text.replace(array.group(1), 'public static final int ' + name + '_android_lStar = %d;\n        ' % pos
                            + array.group(1), 1)
    open(path, 'w', encoding='utf-8').write(text)


def main():
    os.makedirs(classes, exist_ok=True)
    os.makedirs(libres, exist_ok=True)
    res_dirs, packages = [], []
    for file in sorted(glob.glob(os.path.join(target, 'aar-files', '*.aar'))):
        aar = os.path.join(aars, os.path.basename(file)[:-4])
        if not os.path.isdir(aar):
            with zipfile.ZipFile(file) as z:
                z.extractall(aar)
        unpack_classes(aar)
        manifest = os.path.join(aar, 'AndroidManifest.xml')
        res = copy_res(aar, os.path.basename(aar))
        if res and os.path.exists(manifest):
            pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
            if pkg and pkg.group(1) not in packages:
                packages.append(pkg.group(1))
                res_dirs.append(res)
    if os.path.isdir(gen):
        shutil.rmtree(gen)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(base, 'src/main/AndroidManifest.xml'),
           '-I', framework, '-J', gen, '-F', os.path.join(target, 'resources.ap_'),
           '-S', os.path.join(base, 'src/main/res')]
    assets = os.path.join(base, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    for d in res_dirs:
        cmd += ['-S', d]
    # The code also reaches the app's ids through these packages' R classes.
    cmd += ['--extra-packages', ':'.join(packages + ['com.facebook.stetho', 'butterknife'])]
    subprocess.run(cmd, check=True)
    for path in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
        add_lstar(path)
    tools = os.path.join(classes, 'com', 'android', 'tools')
    os.makedirs(tools, exist_ok=True)
    with open(os.path.join(tools, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(base, 'src/main/AndroidManifest.xml'))
        f.write('android_merged_resources=%s\n' % os.path.join(base, 'src/main/res'))
        f.write('android_merged_assets=%s\n' % assets)
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
        f.write('android_custom_package=com.velnevio.hmpevents\n')


if __name__ == '__main__':
    main()
