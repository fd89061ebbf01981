#!/bin/bash
# Runs in Maven's generate-sources phase (pom.xml): unpacks the aars' classes into target/classes,
# compiles the app's and the libraries' resources with Debian's aapt into R classes and a
# resources apk, makes the stand-in server's certificate and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/stub

# 1. The aars: classes into target/classes, resources into target/aars/<package>/res.
if [ ! -f $T/aars/.done ] || [ $T/aars.txt -nt $T/aars/.done ]; then
    rm -rf $T/aars && mkdir -p $T/aars
    tr ':' '\n' < $T/aars.txt | while read -r aar; do
        [ -n "$aar" ] || continue
        work=$T/aars/tmp && rm -rf $work && mkdir -p $work
        unzip -qq -o "$aar" -d $work
        [ -f $work/classes.jar ] && unzip -qq -o $work/classes.jar -d $T/classes -x 'META-INF/*'
        for jar in $work/libs/*.jar; do [ -f "$jar" ] && unzip -qq -o "$jar" -d $T/classes -x 'META-INF/*'; done
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $work/AndroidManifest.xml | head -1)
        if [ -d $work/res ] && [ -n "$(ls -A $work/res)" ]; then
            mv $work/res $T/aars/$pkg.res
        fi
        rm -rf $work
    done
    # aapt v1 reads no aapt2-only forms and knows no API 30+ resources.
    find $T/aars -maxdepth 2 -type d -regex '.*-v3[0-9].*' -exec rm -rf {} +
    find $T/aars -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    find $T/aars -path '*/values*/*.xml' -exec perl -0pi -e \
        's#(<attr[^>]*name="android:[^"]*")\s+format="[^"]*"#$1#g; s#(<attr)\s+format="[^"]*"(\s+name="android:[^"]*")#$1$2#g' {} +
    find $T/aars -path '*material*.res/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    touch $T/aars/.done
fi

# 2. aapt: the app's res first, then dependents before their dependencies.
ORDER="com.google.android.material androidx.appcompat androidx.appcompat.resources androidx.viewpager2
 androidx.recyclerview androidx.coordinatorlayout androidx.constraintlayout androidx.cardview
 androidx.drawerlayout androidx.transition androidx.fragment androidx.activity androidx.vectordrawable.graphics.animated
 androidx.vectordrawable androidx.customview androidx.core"
ARGS=(-S src/main/res)
PKGS=()
for p in $ORDER; do [ -d $T/aars/$p.res ] && ARGS+=(-S $T/aars/$p.res) && PKGS+=($p); done
for d in $T/aars/*.res; do
    p=$(basename $d .res)
    [[ " ${PKGS[*]} " == *" $p "* ]] || { ARGS+=(-S $d); PKGS+=($p); }
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --extra-packages "$EXTRA" \
    -M src/main/AndroidManifest.xml "${ARGS[@]}" "${ASSETS[@]}" -I $FRAMEWORK \
    -J $T/generated-sources/r -F $T/app.apk

# 3. The stand-in server's self-signed certificate and the trust store that names it.
if [ ! -f $T/stub/trust.p12 ]; then
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub \
        -ext SAN=dns:mobile.example,dns:servicos.example,dns:produtos.example,dns:agenda.example \
        -keystore $T/stub/server.p12 -storetype PKCS12 -storepass changeit -keypass changeit -noprompt
    keytool -exportcert -alias stub -keystore $T/stub/server.p12 -storepass changeit -file $T/stub/stub.cer
    keytool -importcert -alias stub -file $T/stub/stub.cer -keystore $T/stub/trust.p12 \
        -storetype PKCS12 -storepass changeit -noprompt
fi

# 4. Robolectric's test config.
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.apk
PROPS
