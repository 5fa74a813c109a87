#!/usr/bin/env python3
"""Rewrites the compiler <excludes> in pom.xml: every source file that does not compile yet.

Compiles all sources with javac, drops the files that have errors, and repeats until the rest
compiles. Run after `mvn generate-sources` (it needs the class path and the generated R):
  python3 build/excludes.py [BUILD_DIR] [--show PATH_PREFIX ...] [--dry]
--show prints the first errors of excluded files under the given prefixes.
"""
import os, re, subprocess, sys, tempfile

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
args = sys.argv[1:]
dry = '--dry' in args
show = args[args.index('--show') + 1:] if '--show' in args else []
args = [a for a in args if a != '--dry' and not a.startswith('--show')][:1] if '--show' not in args else args[:args.index('--show')]
args = [a for a in args if a != '--dry']
bdir = args[0] if args else 'target'
cpf = os.path.join(bdir, 'cp.txt')
if not os.path.exists(cpf):
    subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + os.path.abspath(cpf),
                    '-Dbuild.dir=' + os.path.abspath(bdir)], check=True, stdout=subprocess.DEVNULL)
cp = open(cpf).read().strip() + ':' + os.path.join(bdir, 'classes')
roots = ['src/main/java', 'stubs', os.path.join(bdir, 'generated-sources/r')]
allf = sorted(subprocess.run(['find'] + [r for r in roots if os.path.isdir(r)] + ['-name', '*.java'],
                             capture_output=True, text=True).stdout.split())
excl, errs = set(), {}
out = tempfile.mkdtemp()
while True:
    files = [f for f in allf if f not in excl]
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-proc:none', '--release', '17', '-d', out,
                        '-cp', cp] + files, capture_output=True, text=True)
    if r.returncode == 0:
        break
    blocks = re.split(r'(?m)^(?=\S+\.java:\d+: error)', r.stderr)
    bad = set()
    for b in blocks:
        m = re.match(r'(\S+\.java):\d+: error', b)
        if m and not m.group(1).startswith(bdir):
            bad.add(m.group(1))
            errs.setdefault(m.group(1), []).append(b.strip())
    if not bad:
        sys.exit(r.stderr[:5000])
    excl |= bad
def rel(f):
    for r in roots:
        if f.startswith(r + '/'):
            return f[len(r) + 1:]
    return f
for f in sorted(excl):
    if any(f.startswith(p) or rel(f).startswith(p) for p in show):
        print('\n'.join(errs[f][:8]))
print(f'{len(allf) - len(excl)} files compile, {len(excl)} excluded', file=sys.stderr)
if not dry:
    pom = open('pom.xml').read()
    block = ''.join(f'            <exclude>{rel(f)}</exclude>\n' for f in sorted(excl))
    pom = re.sub(r'(?s)(          <excludes>\n).*?(          </excludes>)', lambda m: m.group(1) + block + m.group(2), pom)
    tmp = 'pom.xml.tmp%d' % os.getpid()
    open(tmp, 'w').write(pom)
    os.replace(tmp, 'pom.xml')
