#!/usr/bin/env python3
"""Re-locks the libraries and writes them into pom.xml (run after editing a roots file):
   the libraries of the closure of tools/android-deps.txt between <!-- BEGIN locked --> and <!-- END locked -->,
   and what the closure of both roots files adds, for profile "all", between BEGIN/END more; the versions
   are those of the closure of both."""
import os, re, subprocess, sys, tempfile
here = os.path.dirname(os.path.abspath(__file__))
lock = os.path.join(here, 'lock-android-deps.py')
build_roots = os.path.join(here, 'android-deps.txt')
more_roots = os.path.join(here, 'android-deps-more.txt')


def locked(roots):
    out = subprocess.run([sys.executable, lock, roots], capture_output=True, text=True, cwd=tempfile.gettempdir())
    sys.stderr.write(out.stderr)
    if out.returncode:
        sys.exit(out.returncode)
    return [l for l in out.stdout.splitlines() if '<dependency>' in l]


# the platform (android-all) has these: simple-xml's XML pull and StAX jars stay off the class path
PLATFORM = {('xpp3', 'xpp3'), ('stax', 'stax'), ('stax', 'stax-api')}


def ga(line):
    return re.search(r'<groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId>', line).groups()


main = [l for l in locked(build_roots) if ga(l) not in PLATFORM]
with tempfile.NamedTemporaryFile('w', suffix='.txt', delete=False) as f:
    f.write(open(build_roots).read() + '\n' + open(more_roots).read())
full = locked(f.name)
os.unlink(f.name)
# one version of each library for the whole tree: the build takes its libraries at the versions of the full closure
have = {ga(l) for l in main}
main = [l for l in full if ga(l) in have]
more = [l for l in full if ga(l) not in have and ga(l) not in PLATFORM]
pom = os.path.join(here, '..', 'pom.xml')
text = open(pom).read()
for tag, lines in (('locked', main), ('more', more)):
    text = re.sub(r'(<!-- BEGIN %s -->\n).*?(<!-- END %s -->)' % (tag, tag),
                  lambda m: m.group(1) + ''.join(l.strip() and '    ' + l.strip() + '\n' for l in lines) + m.group(2),
                  text, flags=re.S)
open(pom, 'w').write(text)
print('pom.xml: %d locked, %d more (profile all)' % (len(main), len(more)))
