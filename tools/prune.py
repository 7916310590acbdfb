#!/usr/bin/env python3
"""Rebuild the 'not compiling yet' sections of app/sources/*.out: reset them, static prune (files importing a project
class that has no file, and their users), then compile-driven prune until the build compiles.
Usage: prune.py [--keep] [max_rounds]   (--keep: don't reset, just continue pruning)"""
import os,re,subprocess,sys,collections
M=os.environ.get('ROOT',os.path.dirname(os.path.dirname(os.path.abspath(__file__)))); BD=os.environ.get('BD','/tmp/b-prune/target'); SRC=BD+'/src/'
parts=['001_com','002_com','003_code']; MARK='# not compiling yet (a class or member it needs is missing)\n'
def lists():
    return {p:f'{M}/app/sources/{p}.out' for p in parts+['stubs']}
def read(p):
    s=open(lists()[p]).read()
    return s.split(MARK)[0] if MARK in s else s
def outs(p):
    return set(l.strip() for l in open(lists()[p]) if l.strip() and not l.startswith('#'))
def append(p,items):
    s=open(lists()[p]).read()
    if MARK not in s: s=s+('' if s.endswith('\n') or not s else '\n')+MARK
    open(lists()[p],'w').write(s+''.join(i+'\n' for i in items))
args=[a for a in sys.argv[1:] if not a.startswith('--')]
rounds=int(args[0]) if args else 25
if '--keep' not in sys.argv:
    for p in parts+['stubs']:
        keep=read(p); open(lists()[p],'w').write(keep)
    # static prune
    sys.path.insert(0,os.path.dirname(os.path.abspath(__file__))); os.environ['ROOT']=M; import index
    cls,files,R=index.build()
    excluded=set()
    for p in parts:
        for l in outs(p): excluded.add(f'{M}/{p}/src/main/java/{l}')
    roots=set('.'.join(fq.split('.')[:2]) for fq in cls)
    roots-={'androidx.lifecycle','androidx.navigation','androidx.recyclerview','com.github','com.google','org.greenrobot','androidx.databinding','com.anythink','com.sigmob','com.youzan','com.huawei','tv.danmaku','com.zj','cj.mobile','com.lantedex','com.seldenix','com.calravex','com.milavex'}
    stubcls=set()
    for dp,dn,fn in os.walk(M+'/stubs'):
        for f in fn:
            if f.endswith(('.java','.kt')): stubcls.add(os.path.relpath(os.path.join(dp,f),M+'/stubs').rsplit('.',1)[0].replace('/','.'))
    toplevel=set()  # package.name of Kotlin top-level vals, vars and funs (an import of one is no class)
    for part in parts:
        for dp,dn,fn in os.walk(f'{M}/{part}/src/main/java'):
            for f in fn:
                if not f.endswith('.kt'): continue
                src=open(os.path.join(dp,f),errors='replace').read(); pk=re.search(r'^package\s+([\w.]+)',src,re.M)
                for n in re.findall(r'^(?:(?:public|internal|inline|const|private)\s+)*(?:val|var|fun)\s+(?:<[^>]*>\s*)?(?:[\w.<>?]+\.)?(\w+)',src,re.M):
                    if pk: toplevel.add(pk.group(1)+'.'+n)
    def missing_proj(q):
        if q in toplevel: return False
        # a lower-case last name is a Kotlin top-level function or property, which the index does not hold
        n=q.split('.')[-1]
        if n.endswith('Kt') and q[:-2] in cls: return False  # the facade class of the Kotlin file X.kt
        return '.'.join(q.split('.')[:2]) in roots and n[:1].isupper() and n not in ('R','R2','BR') and q not in stubcls
    fqn_of={p:fq for fq,ps in cls.items() for p in ps}
    bad=set(p for p,(o,m) in R.items() if any(missing_proj(q) for q in m))
    users=collections.defaultdict(set)
    for p,(o,m) in R.items():
        for c in o: users[c].add(p)
    def cls_bad(fq): return all((p in bad or p in excluded) for p in cls[fq])
    stack=[fqn_of[p] for p in bad]
    while stack:
        c=stack.pop()
        if not cls_bad(c): continue
        for u in users[c]:
            if u not in bad and u not in excluded: bad.add(u); stack.append(fqn_of[u])
    for p in parts:
        pre=f'{M}/{p}/src/main/java/'
        append(p,sorted(x[len(pre):] for x in bad if x.startswith(pre) and x not in excluded))
    print('static: left out',len(bad),'of',len(files))
for r in range(rounds):
    res=subprocess.run([os.path.join(os.path.dirname(os.path.abspath(__file__)),'build.sh'),BD],capture_output=True,text=True)
    log=open(BD+'.log').read(); open(f'{BD}.round{r}.log','w').write(log)
    if res.returncode==0:
        print('round',r,'BUILD OK'); sys.exit(0)
    errfiles=set(m.group(1) for m in re.finditer(r'(?:file://)?'+re.escape(SRC)+r'([^\s:]+\.(?:java|kt))(?::\d+:\d+|:\[\d+,\d+\])',log))
    if not errfiles:
        print('round',r,'failed without file errors; see',BD+'.log'); sys.exit(1)
    add={p:[] for p in parts+['stubs']}
    for rel in sorted(errfiles):
        for p in parts+['stubs']:
            base=f'{M}/{p}/src/main/java/' if p!='stubs' else f'{M}/stubs/'
            if os.path.exists(base+rel) and rel not in outs(p):
                add[p].append(rel); break
    n=sum(len(v) for v in add.values())
    print('round',r,'error files',len(errfiles),'left out',n,'stubs',add['stubs'][:8])
    if n==0: print('no progress; see',BD+'.log'); sys.exit(1)
    for p,v in add.items():
        if v: append(p,v)
    # users of a class whose every file is now out fail too: leave them out in the same round
    sys.path.insert(0,os.path.dirname(os.path.abspath(__file__))); os.environ['ROOT']=M; import index
    if r==0 or 'IDX' not in dir(): IDX=index.build()
    cls,files,R=IDX
    excluded=set(f'{M}/{p}/src/main/java/{l}' for p in parts for l in outs(p))
    fqn_of={f:fq for fq,ps in cls.items() for f in ps}
    users=collections.defaultdict(set)
    for f,(o,m) in R.items():
        for c in o: users[c].add(f)
    stack=[fqn_of[f] for f in excluded if f in fqn_of]; more=set()
    while stack:
        c=stack.pop()
        if not all(f in excluded for f in cls.get(c,[])): continue
        for u in users[c]:
            if u not in excluded: excluded.add(u); more.add(u); stack.append(fqn_of[u])
    for p in parts:
        pre=f'{M}/{p}/src/main/java/'
        v=sorted(x[len(pre):] for x in more if x.startswith(pre))
        if v: append(p,v)
    print('  users left out with them',len(more))
sys.exit(1)
