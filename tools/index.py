import os,re,collections
import os
ROOT=os.environ.get('ROOT',os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
imp_re=re.compile(r'^\s*import\s+(static\s+)?([\w.]+)(\.\*)?',re.M)
tok_re=re.compile(r'\b[A-Z]\w*\b')
utok_re=re.compile(r'(?<![\w.])[A-Z]\w*\b')  # a simple name not written as part of a qualified one
def build():
    cls={}; files={}
    for p in ['001_com','002_com','003_code']:
        base=os.path.join(ROOT,p,'src/main/java')
        for dp,dn,fn in os.walk(base):
            for f in fn:
                if not f.endswith(('.java','.kt')): continue
                path=os.path.join(dp,f); rel=os.path.relpath(path,base)
                pkg=os.path.dirname(rel).replace('/','.'); name=f.rsplit('.',1)[0]
                files[path]=(p,pkg,name); cls.setdefault(pkg+'.'+name,[]).append(path)
    bypkg=collections.defaultdict(set)
    for fq in cls:
        pk,_,n=fq.rpartition('.'); bypkg[pk].add(n)
    R={}
    for path,(p,pkg,name) in files.items():
        txt=open(path,encoding='utf-8',errors='replace').read()
        out=set(); missing=set(); toks=set(utok_re.findall(txt)); named=set()
        for m in imp_re.finditer(txt):
            st,q,star=m.groups()
            if star:
                for n in bypkg.get(q,set())&toks: out.add(q+'.'+n)
                continue
            ps=q.split('.'); found=False
            for i in range(len(ps),0,-1):
                c='.'.join(ps[:i])
                if c in cls: out.add(c); found=True; named.add(c.rsplit('.',1)[1]); break
            if not found: missing.add(q)
        for n in (bypkg[pkg]&toks)-named:
            if n!=name: out.add(pkg+'.'+n)
        R[path]=(out,missing)
    return cls,files,R
