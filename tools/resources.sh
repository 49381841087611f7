#!/usr/bin/env bash
# Resource step of the build (generate-sources): unpacks the AARs that Maven copied to
# target/aar/{main,test}, puts their classes on the class path, compiles the app's res and every
# AAR's res in one aapt v1 run (R.java for com.dravano.platform and each library package), and
# checks that the committed com/ellevan/novelame/R.java matches the ids aapt assigned.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
GEN=$T/generated-sources/r
rm -rf "$GEN" $T/res-symbols
mkdir -p "$GEN" $T/res-symbols $T/classes $T/test-classes

res_args=()
packages=com.dravano.platform
for scope in main test; do
  out=$T/classes
  [ "$scope" = test ] && out=$T/test-classes
  for aar in "$T"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar/unpacked/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d "$out" -x 'META-INF/*' >/dev/null 2>&1
    for jar in "$d"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qqo "$jar" -d "$out" -x 'META-INF/*' >/dev/null 2>&1
    done
    if [ "$scope" = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt v1 does not know aapt2's short <id name="x"/> form.
      find "$d/res" -path '*/values*' -name '*.xml' -exec \
        sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
      res_args+=(-S "$d/res")
      pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && packages="$packages:$pkg"
    fi
  done
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -J "$GEN" --output-text-symbols $T/res-symbols \
  -F $T/novelame.ap_

# The committed R.java of the app is the one compiled.
rm -f "$GEN/com/ellevan/novelame/R.java"

# Every constant of the committed R.java must carry the id aapt gave it.
awk '
  function hex(s,   i, n) {
    n = 0
    for (i = 3; i <= length(s); i++) n = n * 16 + index("0123456789abcdef", tolower(substr(s, i, 1))) - 1
    return n
  }
  FNR == NR { if ($1 == "int") ids[$2 "." $3] = hex($4); next }
  /static final class/ { type = $5 }
  /public static final int/ {
    name = $5; value = $7; sub(/;/, "", value)
    if (!((type "." name) in ids) || ids[type "." name] != value) {
      print "R.java drift: " type "." name " = " value " (aapt: " ids[type "." name] ")"; bad = 1
    }
  }
  END { exit bad }
' $T/res-symbols/R.txt src/main/java/com/ellevan/novelame/R.java
