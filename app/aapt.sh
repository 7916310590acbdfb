#!/usr/bin/env bash
# Resource step (run by the build in generate-sources, from app/): Debian's aapt compiles the three parts' res/ and
# the host's assets/, with the AARs' res/ as overlays, into target/resources.ap_ (what Robolectric loads), and makes one
# R for every R package the parts' sources use and every AAR package; writes Robolectric's test_config.properties.
set -euo pipefail
export T=${T:-target}; SRC=$T/src; AARS=../libs/target/aars; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar-res $T/gen-r $T/test-classes/com/android/tools
# The AARs' res/, with the rewrites aapt (API 29) needs.
pkgs=()
overlays=()
for d in $AARS/*/; do
  n=$(basename "$d"); [ -f "$d/AndroidManifest.xml" ] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] || continue
  out=$T/aar-res/$n
  if [ ! -d "$out" ]; then
    cp -r "$d/res" "$out"
    find "$out" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
      s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; s/<attr\s+format="[^"]*"\s+(name="android:[^"]*")/<attr $1/g;
      s/"\@id\//"\@+id\//g; s/>\@id\//>\@+id\//g;
      s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
      s/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g;
      s/\s+android:lStar="[^"]*"//g;'
  fi
  overlays+=(-S "$out")
done
# The merged manifest: 001_com's, with the <application> children of 002_com's and 003_code's.
python3 - <<'PY'
import os, re
m = open('../001_com/src/main/AndroidManifest.xml').read()
extra = ''
for p in ('../002_com/src/main/AndroidManifest.xml', '../003_code/src/main/AndroidManifest.xml'):
    try:
        s = open(p).read()
    except FileNotFoundError:
        continue
    g = re.search(r'<application[^>]*>(.*)</application>', s, re.S)
    if g:
        extra += g.group(1)
open(os.environ.get('T', 'target') + '/AndroidManifest.xml', 'w').write(m.replace('</application>', extra + '</application>'))
PY
# Every package whose R the parts' sources use (built or not yet): imported, named in full, or used bare in its own
# package.
mapfile -t own < <(python3 - <<'PY'
import os, re
found = set()
for dp, dn, fn in [w for d in ('../001_com/src/main/java', '../002_com/src/main/java', '../003_code/src/main/java',
                                '../stubs') for w in os.walk(d)]:
    for f in fn:
        if not f.endswith(('.java', '.kt')):
            continue
        s = open(os.path.join(dp, f), encoding='utf-8', errors='replace').read()
        found.update(re.findall(r'import\s+([a-z][\w.]*)\.R2?\s*;?\s*$', s, re.M))
        found.update(re.findall(r'\b([a-z][a-z0-9_]*(?:\.[a-z0-9_]+)+)\.R\.[a-z]+\.', s))
        if re.search(r'(?<![\w.])R\.(id|layout|string|color|drawable|mipmap|dimen|style|styleable|array|anim|attr|raw|xml|bool|integer|font|menu|plurals|animator|interpolator|transition)\.', s) \
                and not re.search(r'import\s+[\w.]+\.R\s*;?\s*$', s, re.M):
            m = re.search(r'^\s*package\s+([\w.]+)', s, re.M)
            if m:
                found.add(m.group(1))
print('\n'.join(sorted(found)))
PY
)
all=$(printf '%s\n' "${pkgs[@]}" "${own[@]}" | grep -v '^com.garviza.smarthome$' | sort -u | paste -sd:)
res=()
for p in 001_com 002_com 003_code; do [ -d ../$p/src/main/res ] && res+=(-S ../$p/src/main/res); done
rm -rf $T/gen-r; mkdir -p $T/gen-r
assets=(); [ -d ../001_com/src/main/assets ] && assets=(-A ../001_com/src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M $T/AndroidManifest.xml "${res[@]}" "${overlays[@]}" "${assets[@]}" \
  -I $FW --extra-packages "$all" -J $T/gen-r -F $T/resources.ap_
# The generated R wins over a copy of R in the tree; R2 (ButterKnife) is the same ids under another name.
( cd $T/gen-r && find . -name R.java | sed 's|^\./||' ) | while read -r r; do
  mkdir -p "$SRC/$(dirname "$r")"; cp "$T/gen-r/$r" "$SRC/$r"
  if grep -rqs "import $(dirname "$r" | tr / .).R2;" ../001_com/src ../002_com/src ../003_code/src; then
    sed 's/public final class R {/public final class R2 {/' "$T/gen-r/$r" > "$SRC/$(dirname "$r")/R2.java"
  fi
done
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(realpath $T/resources.ap_)
android_merged_manifest=$(realpath $T/AndroidManifest.xml)
android_custom_package=com.garviza.smarthome
PROPS
