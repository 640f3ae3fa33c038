#!/usr/bin/env bash
# Unpacks the AndroidX AARs and makes R and target/resources.ap_ with Debian's aapt.
# Usage: aapt.sh AAR_DIR R_DIR CLASSES_DIR (run by Maven in generate-sources)
set -e
aars=$1 rdir=$2 classes=$3
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $fw ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
mkdir -p "$rdir" "$classes"
res=() pkgs=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar" classes.jar AndroidManifest.xml res)
    [ -f "$dir/classes.jar" ] && (cd "$classes" && jar xf "$dir/classes.jar")
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
    fi
done
rm -rf "$classes/META-INF"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $fw \
    -S src/main/res "${res[@]}" -A src/main/assets -J "$rdir" \
    --extra-packages "$extra" -F target/resources.ap_
