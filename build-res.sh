#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into the class path, res for aapt)
# and runs Debian's aapt on the app's res with them, writing the R classes and target/resources.ap_.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
res_args=(-S src/main/res)
packages=(com.valsavia.xmb_ae me.rosuh.filepicker com.hjq.bar)
for aar in $(find $T/aars -name '*.aar' | sort); do
  name=$(dirname "${aar#$T/aars/}" | tr / .)
  dir=$T/aar/$name
  out=$T/classes
  case "$aar" in $T/aars/androidx/test/*) out=$T/test-classes ;; esac
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    touch "$dir"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  # androidx 1.0.0 res are the support 28 res renamed; aapt v1 rejects both together.
  case "$aar" in $T/aars/androidx/*) continue ;; esac
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx com.ixlevel.doupai | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  "${res_args[@]}" -A src/main/assets --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/resources.ap_
