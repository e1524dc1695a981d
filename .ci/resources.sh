#!/usr/bin/env bash
# Called by the build (pom.xml, generate-sources): makes R.java for the app and for each AAR package that has
# resources, and target/resources.ap_ for Robolectric, with Debian's aapt; builds the JNI stand-in
# (stubs/native) with gcc.
# Arguments: <unpacked AARs> <generated sources> <resource table out> <native out>
set -euo pipefail
aar=$1 gen=$2 table=$3 native=$4
root=$(cd "$(dirname "$0")/.." && pwd)
res=() pkgs=()
for d in "$aar"/*/; do
    case "$d" in */androidx.test.*) continue ;; esac
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
    res+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    case " ${pkgs[*]-} " in *" $pkg "*) ;; *) pkgs+=("$pkg") ;; esac
done
rm -rf "$gen" && mkdir -p "$gen" "$native"
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" -A "$root/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$table" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
if [ -f "$root/stubs/native/huazict.c" ]; then
    gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" \
        "$root/stubs/native/huazict.c" -o "$native/libhuazict.so"
fi
